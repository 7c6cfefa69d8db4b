/*
 * Checks helper classes directly, without a screen. The AnimationUtils builders must keep the
 * offset, duration and interpolator passed in, AnimationC must hand its frame to the listener on
 * every animate() call, and textUtill.getAlignedText must split an overlong word across lines
 * without losing characters.
 */
package com.ralvitor.plantrescue.plants_rescue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.ralvitor.plantrescue.plants_rescue.animation.AnimationC;
import com.ralvitor.plantrescue.plants_rescue.animation.AnimationListener;
import com.ralvitor.plantrescue.plants_rescue.animation.AnimationUtils;
import com.ralvitor.plantrescue.plants_rescue.util.textUtill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** Helpers that no screen reaches: view animations, frame animation, text lines. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void animationsTakeTheGivenOffsetDurationAndInterpolator() {
		// LINEAR_INTERPOLATER selects a LinearInterpolator, as the check on the cloud animation
		// shows.
		int linear = AnimationUtils.LINEAR_INTERPOLATER;
		assertEquals(300, AnimationUtils.getTransformAnimationWithoutAlpha(300, 800, 0, 10, 0, 0, linear).getStartOffset());
		Animation cloud = AnimationUtils.getCloudAnimation(400, 800, 0, 10, 0, 0, linear);
		assertEquals(400, cloud.getStartOffset());
		assertTrue(cloud.getInterpolator() instanceof LinearInterpolator);
		assertEquals(700, AnimationUtils.getTransformAnimationTopToBottom(0, 700).getDuration());
		assertEquals(700, AnimationUtils.getTransformAnimationBottomToTop(0, 700).getDuration());
	}

	@Test
	public void frameAnimationOfOneImageShowsIt() {
		final List<Object> shown = new ArrayList<Object>();
		// A single frame under REPEAT: each animate() call hands that frame to changeImage, so two
		// calls record it twice.
		AnimationC animation = new AnimationC(new Object[] { "eyes" }, 1, AnimationC.AnimationType.REPEAT,
				new AnimationListener() {
					public void changeImage(Object resource, View view) {
						shown.add(resource);
					}

					public void onAnimationComplete() {
					}
				});
		animation.animate();
		animation.animate();
		assertEquals(2, shown.size());
		assertEquals("eyes", shown.get(1));
	}

	@Test
	public void aWordWiderThanTheLineIsCutAtTheWidth() {
		String text = "Waterwaterwaterwaterwaterwaterwater flows";
		Vector<String> lines = textUtill.getAlignedText(text, textUtill.ALIGN_LEFT, 20, 100, 200);
		// The long word spans more than one line, so more than two lines result.
		assertTrue(lines.size() > 2);
		StringBuilder joined = new StringBuilder();
		for (String line : lines) {
			joined.append(line);
		}
		// The joined lines give back the text plus one trailing space, so cutting the word loses
		// no character.
		assertEquals(text + " ", joined.toString());
	}
}
