package com.ralvitor.plantrescue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the game in the Robolectric host through its launcher
 * intent, prints the buttons on the screen and writes a screenshot to target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		GameHost.newProcess();
		Activity menu = GameHost.launch();
		View screen = menu.getWindow().getDecorView();
		System.out.println("Started " + menu.getClass().getName() + ", buttons on screen:");
		printButtons(screen);
		GameHost.screenshot(screen, "target/menu.png");
		System.out.println("Screenshot: target/menu.png");
	}

	private static void printButtons(View view) {
		if (view instanceof Button && view.isShown())
			System.out.println("  [" + ((Button) view).getText() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printButtons(((ViewGroup) view).getChildAt(i));
	}
}
