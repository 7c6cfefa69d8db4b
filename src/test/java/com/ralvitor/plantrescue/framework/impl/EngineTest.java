/*
 * Robolectric tests that drive the engine through a real GameActivity. TestGame starts a
 * TestScreen that records each touch reaching onTouch. The helpers build MotionEvents and dispatch
 * them to the static renderer view. start clears GameActivity's static fields before each activity
 * is created, so each test begins without the last one's renderer or screen. The touch tests call
 * handleTouch by hand, in place of the end of a frame. Other tests cover the accelerometer,
 * GameSound's music switching, missing assets, graphics scaling, physics drawing and Util's random
 * helpers.
 */
package com.ralvitor.plantrescue.framework.impl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralvitor.plantrescue.GameHost;
import com.ralvitor.plantrescue.framework.GraphicsHandler;
import com.ralvitor.plantrescue.framework.TouchEvent;
import com.ralvitor.plantrescue.framework.physics.BitmapDraw2D;
import com.ralvitor.plantrescue.framework.physics.GameController;
import com.ralvitor.plantrescue.framework.physics.Model;
import com.ralvitor.plantrescue.framework.physics.UserData;
import com.ralvitor.plantrescue.framework.utils.Util;
import com.ralvitor.plantrescue.plants_rescue.media.GameSound;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.World;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine as a game uses it: a GameActivity with a start screen gets touches through
 * Input, presses sprite buttons and hears the accelerometer; Audio makes the game's music and
 * sounds.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    /** A game whose start screen is single or multi touch. */
    public static class TestGame extends GameActivity {
        /**
         * This is static because Robolectric creates the activity from its class; start sets it
         * before create, so getStartScreen reads the wanted mode.
         */
        static boolean multiTouch;

        @Override
        public ScreenHandler getStartScreen() {
            return new TestScreen(this, multiTouch);
        }
    }

    /** Records each touch that reaches onTouch. */
    static class TestScreen extends ScreenHandler {
        /**
         * Holds the toString of each TouchEvent in arrival order; the assertions compare these
         * strings, e.g. "Touch Down0,50,30" for pointer 0 going down at (50, 30).
         */
        final List<String> touched = new ArrayList<String>();

        TestScreen(GameActivity gameActivity, boolean isMultiTouch) {
            super(gameActivity, isMultiTouch);
        }

        @Override
        protected void draw() {
        }

        @Override
        protected void update() {
        }

        @Override
        protected void onTouch(TouchEvent touchEvent) {
            touched.add(touchEvent.toString());
        }
    }

    private TestGame game;
    /**
     * The controller is kept so a test can destroy the activity and then create a new one.
     */
    private ActivityController<TestGame> controller;

    /** Starts a new game. Its renderer and screen live in static fields, so these are forgotten. */
    private TestScreen start(boolean multiTouch) {
        // Without clearing these, create would keep the previous test's renderer, input and screen
        // instead of building new ones.
        GameActivity.renderer = null;
        GameActivity.graphics = null;
        GameActivity.input = null;
        GameActivity.audio = null;
        GameActivity.screenHandler = null;
        TestGame.multiTouch = multiTouch;
        // Only create is run, and the touch tests dispatch events right after it.
        controller = Robolectric.buildActivity(TestGame.class).create();
        game = controller.get();
        return (TestScreen) game.getCurrentScreen();
    }

    /** Touches the renderer view with the pointers given as {id, x, y}. */
    private static void touch(int action, int[]... pointers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers.length];
        for (int i = 0; i < pointers.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = pointers[i][0];
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pointers[i][1];
            coords[i].y = pointers[i][2];
        }
        // Down time and event time are 0, meta and button state are 0, x and y precision are 1,
        // and device, edge flags, source and flags are 0; each pointer keeps the id it was given.
        MotionEvent event = MotionEvent.obtain(0, 0, action, pointers.length, properties, coords,
                0, 0, 1f, 1f, 0, 0, 0, 0);
        GameActivity.renderer.dispatchTouchEvent(event);
        // The event can go back to the pool here because Touch has already copied its scaled
        // coordinates into TouchEvents during dispatch.
        event.recycle();
    }

    private static int pointerAction(int action, int index) {
        // Puts the pointer index into the action's index bits, e.g. ACTION_POINTER_DOWN (5) with
        // index 1 gives 5 | 1 << 8 = 261; Touch reads the index back through getActionIndex.
        return action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    private static Sprite button(TestScreen screen) {
        // A sprite over the rect (10, 10) to (110, 60), so the touches at (50, 30) and (60, 35)
        // fall inside it.
        Sprite sprite = new Sprite(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888),
                Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888),
                GraphicsHandler.PixelFormat.ARGB8888, new RectF(10, 10, 110, 60));
        screen.setSpriteAsButton(sprite);
        return sprite;
    }

    @Test
    public void touchPressesAndReleasesASpriteButtonAndReachesOnTouch() {
        TestScreen screen = start(false);
        Sprite sprite = button(screen);

        // isTouchDown is already true after dispatch, before any handleTouch, because Touch
        // updates its state on the dispatching thread.
        touch(MotionEvent.ACTION_DOWN, new int[] {0, 50, 30});
        assertTrue(game.getInput().isTouchDown(0));
        // the render thread's frame ends with handleTouch
        screen.handleTouch();
        // After the down is handled, the sprite shows its focus bitmap; after the up it shows the
        // non-focus bitmap again.
        assertSame(sprite.bitmapFocus, sprite.bitmap);

        touch(MotionEvent.ACTION_MOVE, new int[] {0, 60, 35});
        touch(MotionEvent.ACTION_UP, new int[] {0, 60, 35});
        assertFalse(game.getInput().isTouchDown(0));
        screen.handleTouch();
        assertSame(sprite.bitmapNonFocus, sprite.bitmap);
        // The down, drag and up reach onTouch in order, with the coordinates as dispatched.
        assertEquals(asList("Touch Down0,50,30", "Touch Dragged0,60,35", "Touch Up0,60,35"),
                screen.touched);
        // each frame gets only the touches since the last one
        assertTrue(game.getInput().getTouchEvents().isEmpty());
    }

    @Test
    public void multiTouchReportsEveryPointerAndSingleTouchTheFirst() {
        // Multi touch reports both fingers, while single touch keeps only pointer 0 and drops
        // every event of pointer 1.
        assertEquals(asList("Touch Down0,10,20", "Touch Down1,200,300", "Touch Dragged0,12,22",
                "Touch Dragged1,202,302", "Touch Up0,12,22", "Touch Up1,202,302"), twoFingers(true));
        assertEquals(asList("Touch Down0,10,20", "Touch Dragged0,12,22", "Touch Up0,12,22"),
                twoFingers(false));
    }

    private List<String> twoFingers(boolean multiTouch) {
        TestScreen screen = start(multiTouch);
        touch(MotionEvent.ACTION_DOWN, new int[] {0, 10, 20});
        // The second finger's down carries both pointers, but Touch reports only the one at the
        // action index, 1.
        touch(pointerAction(MotionEvent.ACTION_POINTER_DOWN, 1),
                new int[] {0, 10, 20}, new int[] {1, 200, 300});
        assertTrue(game.getInput().isTouchDown(0));
        assertEquals(multiTouch, game.getInput().isTouchDown(1));
        // In single touch, pointer 1 is skipped, so its y is never written and getTouchY keeps the
        // initial 0.
        assertEquals(multiTouch ? 300 : 0, game.getInput().getTouchY(1));
        touch(MotionEvent.ACTION_MOVE, new int[] {0, 12, 22}, new int[] {1, 202, 302});
        // Finger 0 lifts first, at index 0; the closing ACTION_UP then carries pointer 1 alone,
        // which single touch ignores.
        touch(pointerAction(MotionEvent.ACTION_POINTER_UP, 0),
                new int[] {0, 12, 22}, new int[] {1, 202, 302});
        touch(MotionEvent.ACTION_UP, new int[] {1, 202, 302});
        // A single handleTouch takes every buffered event of the gesture in order.
        screen.handleTouch();
        return screen.touched;
    }

    @Test
    public void gestureListenerTakesTheTouchesOver() {
        TestScreen screen = start(false);
        Sprite sprite = button(screen);
        final List<String> gestures = new ArrayList<String>();
        // The listener gets the down at (50, 30) and then the tap.
        screen.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                gestures.add("down " + (int) e.getX() + "," + (int) e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                gestures.add("tap");
                return true;
            }
        });

        touch(MotionEvent.ACTION_DOWN, new int[] {0, 50, 30});
        // With a gesture listener set, the sprite button still takes the focus bitmap on a down.
        screen.handleTouch();
        // sprite buttons still follow the touches
        assertSame(sprite.bitmapFocus, sprite.bitmap);
        touch(MotionEvent.ACTION_UP, new int[] {0, 50, 30});
        screen.handleTouch();

        // The detector sees the down and the tap, while the screen's onTouch receives none of the
        // touches.
        assertEquals(asList("down 50,30", "tap"), gestures);
        assertTrue(screen.touched.isEmpty());
    }

    @Test
    public void accelerometerValuesAreReadBack() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before start, because Input registers its listener only when the
        // sensor manager returns an accelerometer at construction.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        start(false);

        // The event reaches Input.onSensorChanged, which stores values 0 to 2 unchanged, so they
        // read back with a delta of 0.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {1.5f, -2f, 9.8f})
                .setTimestamp(1).build());
        assertEquals(1.5f, game.getInput().getAccelX(), 0f);
        assertEquals(-2f, game.getInput().getAccelY(), 0f);
        assertEquals(9.8f, game.getInput().getAccelZ(), 0f);
    }

    @Test
    public void gameSoundSwitchesBetweenMenuAndGamePlayMusic() throws Exception {
        // Forgetting the singletons lets loadSound create new players, and the create listener
        // records each MediaPlayer in creation order.
        GameHost.newProcess();
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        start(false);
        // The settings are initialised first, as the main activity does before it loads sounds.
        com.ralvitor.plantrescue.plants_rescue.setting.GameHandler.getInstance().init(game);

        GameSound sound = GameSound.getInstance();
        sound.loadSound(game);
        // loadSound makes the menu music first, then the game-play music
        assertEquals(2, players.size());
        MediaPlayer menu = players.get(0);
        MediaPlayer gamePlay = players.get(1);

        // Each play call starts its own track looping and leaves the other not playing, in either
        // direction.
        sound.playBackgroundSound();
        assertTrue(menu.isPlaying() && menu.isLooping());
        sound.playGamePlayBackgroundSound();
        assertFalse(menu.isPlaying());
        assertTrue(gamePlay.isPlaying() && gamePlay.isLooping());
        sound.playBackgroundSound();
        assertTrue(menu.isPlaying());
        assertFalse(gamePlay.isPlaying());
        // The click and chatting sounds only have to play without throwing.
        sound.playClickSound();
        sound.playChattingSound();
    }

    @Test
    public void aMissingAssetFailsWithItsName() {
        start(false);
        // openFd fails on a missing asset, and Audio wraps the IOException in a RuntimeException
        // whose message names the file.
        Audio audio = new Audio(game);
        RuntimeException music = assertThrows(RuntimeException.class,
                () -> audio.newMusic("sounds/missing.mp3"));
        assertTrue(music.getMessage(), music.getMessage().contains("sounds/missing.mp3"));
        RuntimeException sound = assertThrows(RuntimeException.class,
                () -> audio.newSound("sounds/missing.ogg"));
        assertTrue(sound.getMessage(), sound.getMessage().contains("sounds/missing.ogg"));
    }

    @Test
    public void aNewActivityGetsItsOwnRendererAndAudioAndKeepsTheScreen() {
        TestScreen screen = start(false);
        // The second activity is created without start clearing the static fields first.
        controller.destroy();
        game = Robolectric.buildActivity(TestGame.class).create().get();
        // The renderer is rebuilt with the new activity as its context, and the new Audio sets the
        // music stream as the volume control stream.
        assertSame(game, GameActivity.renderer.getContext());
        assertEquals(AudioManager.STREAM_MUSIC, game.getVolumeControlStream());
        // The screen survives the new activity, and touches on the new renderer still reach it.
        assertSame(screen, game.getCurrentScreen());
        touch(MotionEvent.ACTION_DOWN, new int[] {0, 50, 30});
        screen.handleTouch();
        assertEquals(asList("Touch Down0,50,30"), screen.touched);
    }

    @Test
    public void graphicsScalesWholeRectsAndDrawsASpriteAtItsSize() {
        start(false);
        Graphics graphics = game.getGraphics();
        float scale = GraphicsHelper.scaleFactor;
        // Each coordinate is doubled: (10, 20, 100, 200) becomes (20, 40, 200, 400); the static
        // factor is restored afterwards so later code sees the old value.
        GraphicsHelper.scaleFactor = 2f;
        assertEquals(new RectF(20, 40, 200, 400), graphics.createRect(10, 20, 100, 200));
        GraphicsHelper.scaleFactor = scale;

        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        graphics.setCanvas(new Canvas(screen));
        // The 10x10 bitmap is stretched over 50x50 from (100, 100), so (148, 148) lies inside it
        // and (98, 98) lies outside.
        graphics.drawSprite(new Sprite(red, GraphicsHandler.PixelFormat.ARGB8888, null), 100, 100, 50, 50);
        assertEquals(Color.RED, screen.getPixel(148, 148));
        assertEquals(0, screen.getPixel(98, 98));
    }

    @Test
    public void screenScaleFactorsFollowTheScreenShape() {
        start(false);
        // first start on a square screen
        GraphicsHelper.targetWidth = GraphicsHelper.targetHeight = 0;
        RuntimeEnvironment.setQualifiers("w320dp-h320dp-mdpi");
        new GraphicsHelper(game);
        // A 320dp mdpi screen is 320 pixels wide, and the factor expected is 320 / 768.
        assertEquals(320 / 768f, GraphicsHelper.scaleFactor, 1e-6f);
        // a 4:3 screen with a menu key scales images against the 4:3 frame buffer of 240x320
        ShadowViewConfiguration.setHasPermanentMenuKey(true);
        RuntimeEnvironment.setQualifiers("w240dp-h320dp-mdpi");
        // 240 by 320 is a 4:3 screen, and its images are expected to keep a scale of 1.
        new GraphicsHelper(game);
        assertEquals(GraphicsHelper.RATIO_4_3, GraphicsHelper.getAspectRatio());
        assertEquals(1f, GraphicsHelper.imageScaleFactor, 1e-6f);
    }

    @Test
    public void physicsBodiesAreDrawnAtTheirPlaceAndAngle() {
        start(false);
        // Clearing the instance makes getInstance build a new controller with this drawer.
        GameController.instance = null;
        BitmapDraw2D draw = new BitmapDraw2D() {
            @Override
            public void drawWorld(Body b) {
            }
        };
        // 100 px a world unit, the world's origin at the screen's centre (160, 235), y up
        GameController.getInstance(game, draw).destroy();
        BodyDef def = new BodyDef();
        // At 100 px a unit with the origin at (160, 235) and y up, (0.5, -0.5) lands at (210,
        // 285).
        def.position.set(0.5f, -0.5f);
        // A quarter turn stands the 40x10 bar upright, 10 wide and 40 tall: (210, 300) lies 15
        // below the centre and inside, while (225, 285) lies 15 to the right and outside.
        def.angle = (float) Math.PI / 2;
        Body body = new World(new Vec2(), false).createBody(def);
        CircleShape circle = new CircleShape();
        circle.m_radius = 0.2f;
        Fixture fixture = body.createFixture(circle, 1f);
        Bitmap bar = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        bar.eraseColor(Color.RED);
        fixture.m_userData = new UserData(bar, 1);

        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        draw.setCanvas(new Canvas(screen));
        draw.drawCircle(body, fixture);
        // the bar stands upright, centred on (210, 285)
        assertEquals(Color.RED, screen.getPixel(210, 300));
        assertEquals(0, screen.getPixel(225, 285));
        // (-0.5, 0.5) lands at (110, 185), so the same checks shift to (110, 200) being red and
        // (125, 185) being empty.
        body.setTransform(new Vec2(-0.5f, 0.5f), body.getAngle());
        screen.eraseColor(0);
        draw.drawPolygonInCenter(body, fixture);
        assertEquals(Color.RED, screen.getPixel(110, 200));
        assertEquals(0, screen.getPixel(125, 185));
    }

    @Test
    public void aControllerWithoutDrawerStepsAnEndedGame() {
        start(false);
        GameController.instance = null;
        // This controller has no drawer, and a step on a model whose isGameOver is true must run
        // without throwing.
        GameController controller = GameController.getInstance(game);
        controller.setGameModel(new Model() {
            @Override
            protected void handleMove() {
            }

            @Override
            protected boolean isWinner() {
                return false;
            }

            @Override
            protected boolean isGameOver() {
                return true;
            }

            @Override
            protected boolean isLevelCleared() {
                return false;
            }
        });
        controller.step(game.getGraphics());
        controller.destroy();
    }

    @Test
    public void randomNumbersSpanTheirRangeAndTimeStampsParse() {
        float highest = 0;
        for (int i = 0; i < 100; i++) {
            // getRandom(5, 10) must stay in 5 to 9, and getRandomFloat(2, 5) must stay in [2, 5).
            int number = Util.getRandom(5, 10);
            assertTrue(number + "", number >= 5 && number < 10);
            float real = Util.getRandomFloat(2, 5);
            assertTrue(real + "", real >= 2 && real < 5);
            highest = Math.max(highest, real);
        }
        // Among 100 draws, at least one above 3 shows the floats are not stuck at the low end of
        // the range.
        assertTrue(highest > 3);
        assertTrue(Util.getTrimedTimeStamp() >= 0);
    }
}
