/*
 * Runs one racing level as a Screen: the constructor or reset() prepares a player sprite and seven
 * road sprites, update() advances one frame, and paint() draws it. Each update goes through a
 * countdown, then key input that changes the maximum velocities of the player and the road items,
 * then distance accumulation into a 0 to 82 progress position. It then tests collisions by
 * overlapping rows and summed half-widths, and spawns inactive sprites when their bit is set in
 * the spawnPattern byte at progressPos. A race ends when progressPos reaches 82 or the timer arc
 * equals -360, and update() then writes the end state to the canvas. paint() also changes state:
 * it resets arcProgress, advances the crash animation counters and the finish flag, counts
 * frameCount toward lifeLost and sets gameOver, so the number of paints per update affects timing.
 * Several fields, including lives and the crash flags, are static, so every instance shares them
 * and they are kept across races.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Racing gameplay screen.
 *
 * Handles the countdown, player input, traffic/obstacle spawning, lane math,
 * collision detection and drawing of the road and HUD.
 */
public final class RaceGame implements Screen {

    /** sound player */
    MusicPlayer music;

    /**
     * Static, so the count is shared by every RaceGame and survives both new instances and
     * reset(); update() decrements it while lifeLost is set, and paint() ends the game once it is
     * 0 or below.
     */
    public static int lives = 3;   // remaining lives (shown as HUD icons)

    /**
     * Supplies screen size, key state, frame delay and the state number that update() writes to
     * switch screens; the constructor dereferences it almost immediately, so it must not be null.
     */
    private GameCanvas canvas;

    /** random source used to pick obstacle lanes */
    private Random   random;
    /** X position of the player car */
    int              carX;
    /** scroll position of the tiled road background */
    private int      scrollY;
    /** Y position of the player car */
    private int      carY;

    // --- HUD strip / progress indicators --------------------------------
    private Image scoreHud;     // background of the top score bar
    /**
     * Drawn once per remaining life in paint(), 6 pixels apart starting at x = 4.
     */
    private Image carIcon;      // life indicator icon
    /**
     * Anchored to the bottom of the screen; the progress indicator and the red bar are placed 5
     * pixels below its top edge.
     */
    private Image hudStrip;     // bottom progress strip
    /**
     * Drawn centred at width/2 - 24 + progressPos, so it slides right one pixel per progress step.
     */
    private Image progressIndicator;

    /** distance travelled, the sum of the per-frame speeds */
    int   progress;
    /** indicator X position across the strip [0..82] */
    private int   progressPos;

    /**
     * Starts 16 pixels below the screen, is pulled up during the countdown and is then recomputed
     * from secondsLeft on every update; see the formula in update().
     */
    private int   wallY;

    /**
     * Their sizes feed the collision box, the spawn x formula and the off-screen start offsets, so
     * changing one of these images moves all three.
     */
    Image car1Image, car2Image, car3Image;
    /**
     * Road item images for slots 3, 4 and 5; paint() picks among them by slot index rather than by
     * sprite type.
     */
    private Image potholeImage, pothole2Image, timeImage;
    /**
     * Loaded lazily by paint() while the countdown runs and nulled by reset(); crashedImage is
     * drawn as three frames side by side.
     */
    private Image readyImage, goImage, crashedImage;

    /** set when the player has run out of lives */
    public boolean gameOver = false;

    /**
     * True during the pre-race countdown; while it is set, key input is ignored, progress is held
     * at 0 and no collisions or spawns are processed.
     */
    private boolean ready;
    /**
     * Set when progressPos reaches 82 or the timer arc hits -360; the timer stops, and update()
     * then only moves active sprites and keeps writing the end state to the canvas.
     */
    private boolean finished;
    /**
     * Picks canvas state 7 when true and 8 when false once finished is set.
     */
    private boolean won;

    /**
     * Values 1 and 2 select the ready and go banners; reaching 3 starts the race and returns it to
     * 0. At the finish it is set to 1 so the finish block runs only once.
     */
    private byte    stage;          // internal state machine for the countdown

    /**
     * Indexed by progressPos, and each slot tests its own bit: 1 for slot 0, 2 for slot 2, 4 for
     * slot 1, 8 for slot 4, 16 for slot 3, 32 for slot 5 and 64 for slot 6. A byte of 6 (4|2), for
     * example, lets slots 1 and 2 spawn but no others. Spawning runs only while progressPos is
     * below 82, because reaching 82 sets finished first.
     */
    private byte[] spawnPattern = {
        1,6,0,1,
        32,4,0,2,
        1,64,1,0,
        4,32,2,1,
        16,32,4,2,
        1,16,8,16,
        32,5,1,32,
        2,8,1,32,
        8,64,8,2,
        16,4,0,2,
        1,32,16,4,
        0,16,1,8,
        4,0,2,16,
        6,1,2,32,
        4,1,8,2,
        6,64,16,4,
        2,16,1,2,
        8,32,16,16,
        64,8,1,4,
        16,1,4,8,
        16,6,1,32,
        16,4,10,4,
        1,8,2,4,
        16,0,4,0,
        0,32,0,5,
        0,1,0,0,
        8,0,1,0,
        0,6,0,32,
        0,64,8,0,
        0,1,0,16,
        0,1,0,64,
        0,32,4,8,
        0,16,1,1,
        8,0,64,0,
        4,8,0,32,
        0,16,4,64,
        0,0
    };

    /**
     * All setup runs inside one try with an empty catch. A failed image load or an interrupted
     * sleep therefore skips every step after it, and the fields that follow keep their defaults.
     */
    public RaceGame(GameCanvas c) {
    
        try {
        	music = new MusicPlayer();
        canvas = c;
        // Seeded from the clock, so spawn x positions differ between runs.
        random = new Random(System.currentTimeMillis());

        canvas.update();
        canvas.repaint();

        // carX is the horizontal centre of the player car, which is drawn with HCENTER; steering
        // keeps its edges between the road boundaries at x 11 and 117.
        carX = canvas.halfWidth - 3;
        // Starts at the bottom edge; the countdown moves it up 2 pixels per update until it stops
        // at 97. From a height of 128 that takes 16 updates.
        carY = canvas.height;

        // If a resource cannot be loaded, createImage throws here and the outer catch swallows it,
        // so the sprites and flags below are never set.
        if (scoreHud == null) scoreHud = Image.createImage("/score.png");
        if (carIcon  == null) carIcon  = Image.createImage("/car_icon.png");
        if (hudStrip == null) hudStrip = Image.createImage("/strip.png");
        if (progressIndicator == null)
            progressIndicator = Image.createImage("/indicator.png");


        progress = 0;
        progressPos = 0;

        wallY = canvas.height + 16;

        // the player sprite drives the player's speed and the road scrolling
        playerSprite = new Sprite(this, (byte) 0);
        // The player sprite's offset is the road scroll position read by paint(), and its velocity
        // is added to progress on every update. The countdown waits for this starting velocity of
        // 10 to reach 0.
        playerSprite.setRising(true);
        playerSprite.setOffset(0);
        playerSprite.setVelocity(10);
        playerSprite.startAccel(1);
        playerSprite.setDecelStep(1);
        playerSprite.setActive(true);

        try {
            // set up traffic cars (kinds 1-3) and road items (kind 4)
            sprites = new Sprite[7];
            // Slots 0, 1, 2 and 6 are traffic (types 1, 2, 1, 3), starting one image height above
            // the top with a minimum velocity of -10. Slots 3 to 5 are type 4 items, starting at
            // offset -20 with a minimum of 0. update() and paint() address the slots by these
            // fixed indexes.
            if (car1Image == null) car1Image = Image.createImage("/car1.png");
            sprites[0] = new Sprite(this, (byte) 1);
            sprites[0].setRising(false);
            // Offsets are vertical centres, so an offset of minus the image height puts the whole
            // car above the screen.
            sprites[0].setOffset(0 - car1Image.getHeight());
            sprites[0].setVelocity(1);
            sprites[0].startAccel(1);
            sprites[0].setDecelStep(2);
            sprites[0].setMaxVelocity(8);
            sprites[0].setMinVelocity(-10);

            if (car2Image == null) car2Image = Image.createImage("/car2.png");
            sprites[1] = new Sprite(this, (byte) 2);
            sprites[1].setRising(false);
            sprites[1].setOffset(0 - car2Image.getHeight());
            sprites[1].setVelocity(1);
            sprites[1].startAccel(1);
            sprites[1].setDecelStep(2);
            sprites[1].setMaxVelocity(8);
            sprites[1].setMinVelocity(-10);

            // Slot 2 shares car1Image with slot 0, so both are drawn, sized and collided
            // identically.
            sprites[2] = new Sprite(this, (byte) 1);
            sprites[2].setRising(false);
            sprites[2].setOffset(0 - car1Image.getHeight());
            sprites[2].setVelocity(1);
            sprites[2].startAccel(1);
            sprites[2].setDecelStep(2);
            sprites[2].setMaxVelocity(8);
            sprites[2].setMinVelocity(-10);

            if (potholeImage == null)
                potholeImage = Image.createImage("/pothole.png");
            sprites[3] = new Sprite(this, (byte) 4);
            sprites[3].setRising(true);
            sprites[3].setOffset(-20);
            sprites[3].setVelocity(1);
            sprites[3].startAccel(1);
            sprites[3].setDecelStep(2);
            sprites[3].setMaxVelocity(8);
            sprites[3].setMinVelocity(0);

            if (pothole2Image == null)
                pothole2Image = Image.createImage("/pothole2.png");
            sprites[4] = new Sprite(this, (byte) 4);
            sprites[4].setRising(true);
            sprites[4].setOffset(-20);
            sprites[4].setVelocity(1);
            sprites[4].startAccel(1);
            sprites[4].setDecelStep(2);
            sprites[4].setMaxVelocity(8);
            sprites[4].setMinVelocity(0);

            if (timeImage == null) timeImage = Image.createImage("/time.png");
            sprites[5] = new Sprite(this, (byte) 4);
            sprites[5].setRising(true);
            sprites[5].setOffset(-20);
            sprites[5].setVelocity(1);
            sprites[5].startAccel(1);
            sprites[5].setDecelStep(2);
            sprites[5].setMaxVelocity(8);
            sprites[5].setMinVelocity(0);

            if (car3Image == null) car3Image = Image.createImage("/car3.png");
            sprites[6] = new Sprite(this, (byte) 3);
            sprites[6].setRising(false);
            sprites[6].setOffset(0 - car3Image.getHeight());
            sprites[6].setVelocity(1);
            sprites[6].startAccel(1);
            sprites[6].setDecelStep(2);
            sprites[6].setMaxVelocity(8);
            sprites[6].setMinVelocity(-10);
        } catch (Exception e) {
        }

        // The sleep sits inside the outer try, so an InterruptedException would skip every
        // assignment below, including the switch to canvas state 3.
        Thread.sleep(100);

        // Starts the countdown at stage 0, which shows no banner until the player sprite's
        // velocity first reads 0.
        ready = true;
        finished = false;
        won = false;
        accelerating = false;

        timing = false;
        stage = 0;
        // The full time budget of 90 seconds; the secondsLeft formula and the time bonus cap in
        // update() also use 90.
        secondsLeft = 90;
        laneOffset = 0;
        hitLane = 0;
        crashing = false;
        hitObstacle = false;
        crashSide = 0;
        crashFrames = 0;
        endFrames = 0;
        // update() later overwrites this state with 7, 8 or 9.
        canvas.state = 3;

     
        } catch (Exception e1) {    
      
        }
    }

    /**
     * Reinitialises all race state so this screen can be reused for a new
     * level without reallocating the large image assets.
     */
    public final void reset() {

        // Nulling these makes paint() reload them on the first countdown frame of the next race.
        // reset() dereferences canvas, playerSprite and the images outside any try, so a completed
        // constructor is required.
        readyImage = null;  
        goImage = null; 
        crashedImage = null; 

        // -3 puts the flag's top just above the screen; paint() moves it down as the finish nears.
        finishFlagY = -3;          // reset finish flag position
        carX        = canvas.halfWidth - 3;  // reset horizontal car position
        carY        = canvas.height;        // reset vertical car position

        progress    = 0;           // reset distance progress
        progressPos = 0;           // reset progress bar position

        wallY = canvas.height + 16;

        // Re-initialise the player sprite
        playerSprite.setRising(true);
        playerSprite.setOffset(0);
        playerSprite.setVelocity(10);
        playerSprite.startAccel(1);
        playerSprite.setDecelStep(1);
        playerSprite.setActive(true);

        // Re-initialise all background obstacle/car sprites
        try {
            // sprites[0] = standard traffic car (car1)
            sprites[0].setRising(false);
            sprites[0].setOffset(0 - car1Image.getHeight());
            sprites[0].setVelocity(1);
            sprites[0].startAccel(1);
            sprites[0].setDecelStep(2);
            sprites[0].setMaxVelocity(8);
            sprites[0].setMinVelocity(-10);

            // sprites[1] = second traffic car type (car2)
            sprites[1].setRising(false);
            sprites[1].setOffset(0 - car2Image.getHeight());
            sprites[1].setVelocity(1);
            sprites[1].startAccel(1);
            sprites[1].setDecelStep(2);
            sprites[1].setMaxVelocity(8);
            sprites[1].setMinVelocity(-10);

            // sprites[2] = second standard traffic car (car1)
            sprites[2].setRising(false);
            sprites[2].setOffset(0 - car1Image.getHeight());
            sprites[2].setVelocity(1);
            sprites[2].startAccel(1);
            sprites[2].setDecelStep(2);
            sprites[2].setMaxVelocity(8);
            sprites[2].setMinVelocity(-10);

            // sprites[3] = pothole obstacle
            sprites[3].setRising(true);
            sprites[3].setOffset(-20);
            sprites[3].setVelocity(1);
            sprites[3].startAccel(1);
            sprites[3].setDecelStep(2);
            sprites[3].setMaxVelocity(8);
            sprites[3].setMinVelocity(0);

            // sprites[4] = second pothole obstacle
            sprites[4].setRising(true);
            sprites[4].setOffset(-20);
            sprites[4].setVelocity(1);
            sprites[4].startAccel(1);
            sprites[4].setDecelStep(2);
            sprites[4].setMaxVelocity(8);
            sprites[4].setMinVelocity(0);

            // sprites[5] = bonus time pickup
            sprites[5].setRising(true);
            sprites[5].setOffset(-20);
            sprites[5].setVelocity(1);
            sprites[5].startAccel(1);
            sprites[5].setDecelStep(2);
            sprites[5].setMaxVelocity(8);
            sprites[5].setMinVelocity(0);

            // sprites[6] = third traffic car type (car3)
            sprites[6].setRising(false);
            sprites[6].setOffset(0 - car3Image.getHeight());
            sprites[6].setVelocity(1);
            sprites[6].startAccel(1);
            sprites[6].setDecelStep(2);
            sprites[6].setMaxVelocity(8);
            sprites[6].setMinVelocity(-10);

            // nothing from the last race stays on the road
            for (int x = 0; x < 7; x++) {
                // The spawn code in update() only places inactive sprites, so deactivating every
                // slot gives all of them fresh positions in the new race.
                sprites[x].setActive(false);
            }
        } catch (Exception e) {
        }

        // Reset all game-state flags to their starting values
        ready        = true;   // start in countdown mode
        finished     = false;  // race not yet complete
        won          = false;  // player has not won yet
        accelerating = false;  // no acceleration input yet
        timing       = false;  // timer not yet running
        stage        = 0;      // reset countdown sequence
        secondsLeft  = 90;     // reset game timer
        laneOffset   = 0;      // reset lane offset
        hitLane      = 0;      // no lane hit yet
        crashing     = false;  // not currently crashing
        hitObstacle  = false;  // no obstacle hit yet
        crashSide    = 0;      // no crash direction
        crashFrames  = 0;      // reset crash animation counter
        endFrames    = 0;      // reset post-crash animation counter

        // Reset end-of-game visual flags
        showCrash     = false;
        // lives and frameCount are not touched here, so lives already lost and crash frames
        // already counted carry into the next race.
        lifeLost    = false;
    }

    /**
     * Advances the race by one frame.
     */
    public final void update() {

        // The whole frame runs in one try whose catch prints the stack trace. An exception stops
        // the rest of that frame, and the next call starts again from the top.
        try {
        // back key (18) or leaving: stop the race
        if (canvas.isKeyDown((byte) 18) || canvas.leaving) {
            // startTime records when the race was left. leaving stays set, so later updates keep
            // taking this path and return before any race state changes.
            startTime = System.currentTimeMillis();
            canvas.leaving = true;
            canvas.pauseMenu.resetSelection();
            canvas.state = 9;
            MusicPlayer.stop(0);
            return;
        }

        // ---------------------------------------------------------------
        // Race timer / arc progress
        // ---------------------------------------------------------------
        if (timing && !finished) {
            // Whole seconds remaining: each second since timerBase takes one away and each full
            // second of pausedMs gives one back. Example: 30.5 s since timerBase with 2 s paused
            // gives 90 - 30 + 2 = 62.
            secondsLeft = (int)
                (90L -
                 (System.currentTimeMillis() - timerBase) / 1000L
                 + pausedMs / 1000L);

            // Whole seconds since timerStart, minus paused seconds; the time bonus moves
            // timerStart 9 s forward, which lowers this value by 9.
            elapsedSecs = (int)
                ((System.currentTimeMillis() - timerStart) / 1000L
                 - pausedMs / 1000L);

            // If the clock reads at or before timerStart, for instance after a bonus pushed it
            // ahead, the span is replaced with 0 and timerStart is moved to now.
            if (System.currentTimeMillis() - timerStart <= 0L) {
                elapsedSecs = 0;
                timerStart = System.currentTimeMillis();
            }

            // Subtracts the whole elapsed time again on each frame. paint() draws the result and
            // then resets any value at or below 0 to 0, so with one paint per update the arc shows
            // -2 degrees per elapsed second, e.g. -60 after 30 s.
            arcProgress -= (arcStep) * elapsedSecs;
        }

        // ---------------------------------------------------------------
        // Countdown sequence before the race actually begins
        // ---------------------------------------------------------------
        if (ready) {
            // During the countdown the car climbs 2 pixels per update to a floor of y = 97, and
            // wallY rises 5 per update to a floor of 45.
            carY -= 2;
            if (carY < 97) carY = 97;
            wallY -= 5;
            if (wallY < 45) wallY = 45;

            // Each time the player sprite's velocity reads 0, the countdown advances one stage and
            // the update blocks for a full second.
            if (playerSprite.getVelocity() == 0) {
                stage++;
                try {
                    // The sleep blocks the thread running update(), so no other part of the frame
                    // runs until it returns.
                    Thread.sleep(1000);
                } catch (Exception e) {}
                // On stage 3 both timer bases are set to now with no paused time, progress is
                // cleared and startingUp arms the special first brake. stage returns to 0, which
                // the finish check needs in order to run its block once.
                if (stage == 3) {
                    timerStart = System.currentTimeMillis();
                    timerBase = timerStart;
                    pausedMs = 0;
                    timing = true;
                    ready = false;
                    startingUp = true;
                    progress = 0;
                    progressPos = 0;
                    stage = 0;
                }
            }
        } else {
            // acceleration input
            if (!crashing) {
                // Both control modes share the same steering and braking. Only the hard mode
                // applies the "not accelerating" slowdown below, and only it tracks the
                // accelerating flag.
                if (hardMode) {
                    // hitObstacle, set by a pothole hit, blocks steering as well as the speed keys
                    // until the player's velocity falls back to 0 at the end of update().
                    if (!hitObstacle) {
                        // Codes 12 or 2 raise the player's maximum velocity by 2 for each frame
                        // they are held; this class applies no upper bound to it.
                        if (canvas.isKeyDown((byte) 12) ||
                            canvas.isKeyDown((byte) 2)) {

                            playerSprite.setRising(false);
                            playerSprite.setMaxVelocity(
                                playerSprite.getMaxVelocity() + 2);

                            sprites[3].setRising(false);
                            // Road items follow the player's maximum only while it is 8 or less,
                            // matching their setup maximum of 8. A player maximum of 10, for
                            // example, leaves them where they were.
                            if (playerSprite.getMaxVelocity() <= 8) {
                                sprites[3].setMaxVelocity(
                                    playerSprite.getMaxVelocity());
                            }

                            sprites[4].setRising(false);
                            if (playerSprite.getMaxVelocity() <= 8) {
                                sprites[4].setMaxVelocity(
                                    playerSprite.getMaxVelocity());
                            }

                            sprites[5].setRising(false);
                            if (playerSprite.getMaxVelocity() <= 8) {
                                sprites[5].setMaxVelocity(
                                    playerSprite.getMaxVelocity());
                            }

                            // At velocity 15 or more the traffic slots stop rising; this is the
                            // counterpart of the brake branch, which makes them rise at -5 below
                            // 15.
                            if (playerSprite.getVelocity() >= 15) {
                sprites[0].setRising(false);
                sprites[1].setRising(false);
                sprites[2].setRising(false);
                sprites[6].setRising(false);
            }

                            // Read by the idle check below in the same frame and cleared at the
                            // end of it, so it only records whether the key was down this frame.
                            accelerating = true;
                        }

                        // Codes 15 or 6 move right by 3, and a move that would push the car's
                        // right edge past x = 117 is undone. With a 16-pixel-wide car, carX can
                        // reach at most 109.
                        if (canvas.isKeyDown((byte) 15) ||
                            canvas.isKeyDown((byte) 6)) {

                        	carX += 3;
                            if ((carX +
                                 (playerCar.getWidth() / 2)) > 117) {

                            	carX -= 3;
                            }

                        }

                        // Codes 14 or 4 move left by 3, undone if the left edge would fall below x
                        // = 11, where paint() draws the road tiles.
                        if (canvas.isKeyDown((byte) 14) ||
                            canvas.isKeyDown((byte) 4)) {

                        	carX -= 3;
                            if ((carX -
                                 (playerCar.getWidth() / 2)) < 11) {

                            	carX += 3;
                            }
                        }

                        // Codes 13 or 8 brake. The first brake after the countdown drops the
                        // maximum straight to 0 and clears startingUp; later presses take off 2.
                        if (canvas.isKeyDown((byte) 13) ||
                            canvas.isKeyDown((byte) 8)) {

                            if (startingUp) {
                                playerSprite.setMaxVelocity(0);
                                playerSprite.setRising(false);
                                startingUp = false;
                            } else {
                                playerSprite.setMaxVelocity(
                                    playerSprite.getMaxVelocity() - 2);
                                playerSprite.setRising(false);
                            }

                            // Slots 3 and 5 are only lowered to the player's maximum, never
                            // raised. Slot 4 is copied unconditionally, so the brake can also
                            // raise its maximum.
                            if (sprites[3].getMaxVelocity() >=
                                playerSprite.getMaxVelocity()) {

                                sprites[3].setMaxVelocity(
                                    playerSprite.getMaxVelocity());
                                sprites[3].setRising(false);
                            }

                            sprites[4].setMaxVelocity(
                                playerSprite.getMaxVelocity());
                            sprites[4].setRising(false);

                            if (sprites[5].getMaxVelocity() >=
                                playerSprite.getMaxVelocity()) {

                                sprites[5].setMaxVelocity(
                                    playerSprite.getMaxVelocity());
                                sprites[5].setRising(false);
                            }

                            // Below velocity 15 the traffic slots switch to rising with velocity
                            // -5, the same push used after a collision.
                            if (playerSprite.getVelocity() < 15) {
                sprites[0].setRising(true);
                sprites[0].setVelocity(-5);
                sprites[1].setRising(true);
                sprites[1].setVelocity(-5);
                sprites[2].setRising(true);
                sprites[2].setVelocity(-5);
                sprites[6].setRising(true);
                sprites[6].setVelocity(-5);
            }
        

                        }

                        // In this mode a frame without accelerate input loses another 2 from the
                        // maximum, on top of any brake. Example: a maximum of 10 with brake held
                        // and no accelerate ends at 6; accelerate plus brake nets 0.
                        if (!accelerating) {
                            playerSprite.setMaxVelocity(
                                playerSprite.getMaxVelocity() - 2);
                            playerSprite.setRising(false);

                            if (sprites[3].getMaxVelocity() >=
                                playerSprite.getMaxVelocity()) {

                                sprites[3].setMaxVelocity(
                                    playerSprite.getMaxVelocity());
                                sprites[3].setRising(false);
                            }

                            sprites[4].setMaxVelocity(
                                playerSprite.getMaxVelocity());
                            sprites[4].setRising(false);

                            if (sprites[5].getMaxVelocity() >=
                                playerSprite.getMaxVelocity()) {

                                sprites[5].setMaxVelocity(
                                    playerSprite.getMaxVelocity());
                                sprites[5].setRising(false);
                            }

                            if (playerSprite.getVelocity() < 15) {
                sprites[0].setRising(true);
                sprites[0].setVelocity(-5);
                sprites[1].setRising(true);
                sprites[1].setVelocity(-5);
                sprites[2].setRising(true);
                sprites[2].setVelocity(-5);
                sprites[6].setRising(true);
                sprites[6].setVelocity(-5);
            }
        

                        }
                        accelerating = false;
                    }
                } else {
                    // Without the idle slowdown, a maximum set by accelerate or brake stays until
                    // another key changes it.
                    if (!hitObstacle) {
                        if (canvas.isKeyDown((byte) 12) ||
                            canvas.isKeyDown((byte) 2)) {

                            playerSprite.setRising(false);
                            playerSprite.setMaxVelocity(
                                playerSprite.getMaxVelocity() + 2);

                            sprites[3].setRising(false);
                            if (playerSprite.getMaxVelocity() <= 8) {
                                sprites[3].setMaxVelocity(
                                    playerSprite.getMaxVelocity());
                            }

                            sprites[4].setRising(false);
                            if (playerSprite.getMaxVelocity() <= 8) {
                                sprites[4].setMaxVelocity(
                                    playerSprite.getMaxVelocity());
                            }

                            sprites[5].setRising(false);
                            if (playerSprite.getMaxVelocity() <= 8) {
                                sprites[5].setMaxVelocity(
                                    playerSprite.getMaxVelocity());
                            }

                            if (playerSprite.getVelocity() >= 15) {
                sprites[0].setRising(false);
                sprites[1].setRising(false);
                sprites[2].setRising(false);
                sprites[6].setRising(false);
            }

                        }

                        if (canvas.isKeyDown((byte) 15) ||
                            canvas.isKeyDown((byte) 6)) {

                        	carX += 3;
                            if ((carX +
                                 (playerCar.getWidth() / 2)) > 117) {

                            	carX -= 3;
                            }
                        }

                        if (canvas.isKeyDown((byte) 14) ||
                            canvas.isKeyDown((byte) 4)) {

                        	carX -= 3;
                            if ((carX -
                                 (playerCar.getWidth() / 2)) < 11) {

                            	carX += 3;
                            }
                        }

                        // The same first-brake rule as the hard-mode branch applies: while
                        // startingUp is set, the first press stops the car at maximum 0.
                        if (canvas.isKeyDown((byte) 13) ||
                            canvas.isKeyDown((byte) 8)) {

                            if (startingUp) {
                                playerSprite.setMaxVelocity(0);
                                playerSprite.setRising(false);
                                startingUp = false;
                            } else {
                                playerSprite.setMaxVelocity(
                                    playerSprite.getMaxVelocity() - 2);
                                playerSprite.setRising(false);
                            }

                            if (sprites[3].getMaxVelocity() >=
                                playerSprite.getMaxVelocity()) {

                                sprites[3].setMaxVelocity(
                                    playerSprite.getMaxVelocity());
                                sprites[3].setRising(false);
                            }

                            sprites[4].setMaxVelocity(
                                playerSprite.getMaxVelocity());
                            sprites[4].setRising(false);

                            if (sprites[5].getMaxVelocity() >=
                                playerSprite.getMaxVelocity()) {

                                sprites[5].setMaxVelocity(
                                    playerSprite.getMaxVelocity());
                                sprites[5].setRising(false);
                            }

                            if (playerSprite.getVelocity() < 15) {
                sprites[0].setRising(true);
                sprites[0].setVelocity(-5);
                sprites[1].setRising(true);
                sprites[1].setVelocity(-5);
                sprites[2].setRising(true);
                sprites[2].setVelocity(-5);
                sprites[6].setRising(true);
                sprites[6].setVelocity(-5);
            }
        

                        }
                    }
                }
            }
        }

        // ---------------------------------------------------------------
        // Progress / finish logic
        // ---------------------------------------------------------------
        progress += playerSprite.getVelocity();

        // Distance is held at 0 until the countdown ends, even though the velocity is added above.
        if (ready) {
            progress = 0;
        }

        // Scales distance to 0..82, where a full race equals 2 × frames per second × 180. Example:
        // a frameDelay of 50 ms gives 20 fps, so a distance of 7200 reaches 82 and 3600 gives 41.
        // frameDelay must be between 1 and 1000, or the divisor is zero.
        progressPos =
            progress * 82 /
            ((((int) (1000L / canvas.frameDelay)) << 1) * 180);

        // Pinning progressPos at 82 after the end makes the check below set finished and won on
        // every later update.
        if (finished) {
            progressPos = 82;
        }

        // Reaching the end of the strip wins. stage is 0 after the countdown and is set to 1 here,
        // so the player sprite restart, the music stop and the ranking run only once.
        if (progressPos >= 82) {
            finished = true;
            won = true;
            if (stage == 0) {
                stage = 1;
                // Restarts the player sprite with the same settings used at construction.
                playerSprite.setRising(true);
                playerSprite.setOffset(0);
                playerSprite.setVelocity(10);
                playerSprite.startAccel(1);
                playerSprite.setDecelStep(1);
                playerSprite.setActive(true);

                MusicPlayer.stop(0);

                // The result of computeRank picks the hint text; values other than 0 to 3 leave
                // the previous hintText in place.
                rank = canvas.ranking.computeRank();
                switch (rank) {
                    case 0:
                        canvas.ranking.hintText = "NOT A RECORD!";
                        break;
                    case 1:
                        canvas.ranking.hintText = "NABBED EVERYONE!";
                        break;
                    case 2:
                        canvas.ranking.hintText = "GOOD PACE!";
                        break;
                    case 3:
                        canvas.ranking.hintText = "NOT A BAD ONE!";
                        break;
                    default:
                        break;
                }
            }
        }

        // Only an exact value of -360 counts here, and it marks the race as lost.
        if (arcProgress == -360) {
            finished = true;
            won = false;
        }

        // After the end, only active sprites keep moving and the car drifts up 2 pixels per
        // update. The canvas state is written on every call: 7 for a win, 8 otherwise.
        if (finished) {
            for (int x = 0; x < 7; x++) {
                if (sprites[x].isActive()) {
        sprites[x].update();
    }
}

        carY -= 2;
        if (won) {
            canvas.state = 7;
        } else {
            canvas.state = 8;
        }
    }

        // Once lifeLost is set, a life is taken and frameCount is cleared on every update that runs
        // while it stays set.
        if (lifeLost) {
            lives--;
            frameCount = 0;
            // With leaving set, the next update takes the pause path at the top and returns before
            // reaching this block, so no further life is taken while leaving stays set.
            canvas.leaving = true;
        }

        // Maps the remaining seconds linearly onto 45..192: 90 s gives 45, 45 s gives 119 (6615 /
        // 90 truncates to 73), and 0 s gives 192. This also runs on countdown updates, where
        // secondsLeft is 90, so it overrides the countdown's own movement.
        wallY = 45 + (147 - 147 * secondsLeft / 90);

        // Advanced on every update, including countdown and finished ones; its velocity feeds the
        // next frame's progress.
        playerSprite.update();

        if (!ready && !finished) {
            // Holds a sum of half-widths that is reassigned for each slot before it is compared.
            int widthDelta = 0;
            if (!ready && !crashing) {
            for (int i = 0; i < 7; i++) {
                if (sprites[i].isActive()) {
                    // Half-heights in slot order, rebuilt for each active sprite; slot 2 reuses
                    // car1Image.
                    int[] halfHeights = {
                        car1Image.getHeight() / 2,
                        car2Image.getHeight() / 2,
                        car1Image.getHeight() / 2,
                        potholeImage.getHeight() / 2,
                        pothole2Image.getHeight() / 2,
                        timeImage.getHeight() / 2,
                        car3Image.getHeight() / 2
                    };

                    // horizontal distance to the sprite, only when the rows overlap
                    int distance;
                    // The rows overlap when the sprite's vertical span and the player car's span
                    // intersect, both measured from their centres. Otherwise distance is
                    // Integer.MAX_VALUE, whose absolute value exceeds any widthDelta, so no hit is
                    // possible.
                    if ((sprites[i].getOffset() + halfHeights[i]
                         > carY - (playerCar.getHeight() / 2))
                        && ((sprites[i].getOffset() - halfHeights[i])
                            < (carY + (playerCar.getHeight() / 2)))) {

                        // Positive when the sprite's centre lies to the right of the car; the sign
                        // later picks the crash direction.
                        laneOffset =
                            sprites[i].getX() - carX;
                        distance = laneOffset;
                    } else {
                        distance = Integer.MAX_VALUE;
                    }

                    // widthDelta is the sum of the two half-widths, so a hit needs the centres
                    // closer than that. Example: a player 16 wide and a car 14 wide give 15, so a
                    // horizontal gap of 10 hits and a gap of 16 does not.
                    switch (i) {
                        case 0:
                        case 2:
                            widthDelta = (playerCar.getWidth() / 2)
                                + (car1Image.getWidth() / 2);
                            break;
                        case 1:
                            widthDelta = (playerCar.getWidth() / 2)
                                + (car2Image.getWidth() / 2);
                            break;
                        case 3:
                            widthDelta = (playerCar.getWidth() / 2)
                                + (potholeImage.getWidth() / 2);
                            break;
                        case 4:
                            widthDelta = (playerCar.getWidth() / 2)
                                + (pothole2Image.getWidth() / 2);
                            break;
                        case 5:
                            widthDelta = (playerCar.getWidth() / 2)
                                + (timeImage.getWidth() / 2);
                            break;
                        case 6:
                            widthDelta = (playerCar.getWidth() / 2)
                                + (car3Image.getWidth() / 2);
                            break;
                        default:
                            break;
                    }

                    if (Math.abs(distance) <= widthDelta) {
                        // Slots 3 and 4 are potholes. They do not start a crash; they push the
                        // traffic back at -5, set the player and the items rising at 10, advance
                        // those sprites once and stop scanning the remaining slots for this frame.
                        if ((i == 3) || (i == 4)) {
                            hitObstacle = true;
                            crashing = false;

                            int x;
                            // Only active traffic gets the push here, whereas the crash start
                            // below sets all of slots 0 to 2 and 6.
                            for (x = 0; x < 3; x++) {
                                if (sprites[x].isActive()) {
                                    sprites[x].setRising(true);
                                    sprites[x].setVelocity(-5);
                                }
                            }
                            // The black SUV in slot 6 is pushed back with the traffic when it
                            // is on the road.
                            if (sprites[6].isActive()) {
                                sprites[6].setRising(true);
                                sprites[6].setVelocity(-5);
                            }

                            playerSprite.setRising(true);
                            playerSprite.setVelocity(10);
                            sprites[3].setRising(true);
                            sprites[3].setVelocity(10);
                            sprites[4].setRising(true);
                            sprites[4].setVelocity(10);
                            sprites[5].setRising(true);
                            sprites[5].setVelocity(10);

                            // The break below ends the loop, so the sprites are advanced here
                            // instead. Slots below i that were already advanced in this loop move
                            // a second time in this frame.
                            for (x = 0; x < 3; x++) {
                                if (sprites[x].isActive()) {
        sprites[x].update();
    }
}

        if (sprites[6].isActive()) {
                sprites[6].update();
            }
            if (sprites[3].isActive()) {
                sprites[3].update();
            }
            if (sprites[4].isActive()) {
                sprites[4].update();
            }
            if (sprites[5].isActive()) {
                sprites[5].update();
            }
        
                            break;
                        }

                        // Any other hit except slot 5 is a car crash. hitLane remembers the slot,
                        // because the crash lasts until that sprite becomes inactive. crashSide
                        // -3, for a sprite at or to the right of the car, makes the car slide
                        // left; -4 makes it slide right.
                        if (i != 5) {
                            crashing = true;
                            hitLane = i;
                            // A distance of exactly 0 counts as the right-hand case.
                            if (distance >= 0) {
                                crashSide = -3;
                            } else {
                                crashSide = -4;
                            }
                            break;
                        } else {
                            // time bonus: nine extra seconds, capped at 90
                            sprites[i].setActive(false);
                            // Moving timerBase 9 s later adds 9 to secondsLeft. timerStart moves
                            // with it, so elapsedSecs and the arc drop by 9 as well; if timerStart
                            // is not behind the clock, it is set to now instead.
                            timerBase += 9000L;
                            if (System.currentTimeMillis() - timerStart <= 0L) {
                                timerStart = System.currentTimeMillis();
                            } else {
                                timerStart += 9000L;
                            }

                            // Caps the bonus at 90 seconds by stepping timerBase back one second
                            // at a time. Example: 85 s left becomes 94 after the bonus, and four
                            // steps bring it back to 90.
                            if ((int)
                                (90L -
                                 (System.currentTimeMillis() - timerBase)
                                 / 1000L + pausedMs / 1000L)
                                > 90) {

                                while (
                                        (int)
                                        (90L -
                                         (System.currentTimeMillis() - timerBase)
                                         / 1000L + pausedMs / 1000L)
                                        > 90) {
                                    timerBase -= 1000L;
                                }
                            }
                        }
                    } else {
                        // A sprite that is not touching the car is simply advanced one step.
                        crashing = false;
        sprites[i].update();
    }
} else {
                    // random value in [0, 100)
                    int r = random.nextInt();
                    if (r < 0) r = -r;
                    r = r % 100;

                    // Traffic in slots 0 to 2 needs the player at this velocity or more: 2 in easy
                    // mode, 8 otherwise. Road items need any positive velocity, and slot 6 needs
                    // 5.
                    if (easyMode) {
                        spawnThreshold = 2;
                    } else {
                        spawnThreshold = 8;
                    }

                    switch (i) {
                        case 0:
                            // Spawns only if this slot's bit is set in the current pattern byte,
                            // the slot is free and the speed rule holds.
                            if (((spawnPattern[progressPos] & 1) == 1)
                                && !sprites[i].isActive()
                                && (playerSprite.getVelocity()
                                    >= spawnThreshold)) {

                                int nx;
                                // Spawn x from r: below 27 it is r + 13 plus half the image width,
                                // otherwise r + 13 minus it. With a 14-pixel car, r = 10 gives 30
                                // and r = 80 gives 86; spawnInLane may then move the sprite away
                                // from other traffic.
                                if (r < 27) {
                                    nx = r + 36 + (car1Image.getWidth() / 2) - 23;
                                } else {
                                    nx = r + 36 - (car1Image.getWidth() / 2) - 23;
                                }
                                spawnInLane(0, nx);
                                // The offset is set even when spawnInLane declined to activate the
                                // sprite; an inactive sprite is neither drawn nor collided with.
                                sprites[i].setOffset(0 - car1Image.getHeight());
                            }
                            break;
                        case 1:
                            if (((spawnPattern[progressPos] & 4) == 4)
                                && !sprites[i].isActive()
                                && (playerSprite.getVelocity()
                                >= spawnThreshold)) {

                                int nx;
                                if (r < 27) {
                                    nx = r + 36 + (car2Image.getWidth() / 2) - 23;
                                } else {
                                    nx = r + 36 - (car2Image.getWidth() / 2) - 23;
                                }
                                spawnInLane(1, nx);
                                sprites[i].setOffset(0 - car2Image.getHeight());
                            }
                            break;
                        case 2:
                            if (((spawnPattern[progressPos] & 2) == 2)
                                && !sprites[i].isActive()
                                && (playerSprite.getVelocity()
                                    >= spawnThreshold)) {

                                int nx;
                                if (r < 27) {
                                    nx = r + 36 + (car1Image.getWidth() / 2) - 23;
                                } else {
                                    nx = r + 36 - (car1Image.getWidth() / 2) - 23;
                                }
                                spawnInLane(2, nx);
                                sprites[i].setOffset(0 - car1Image.getHeight());
                            }
                            break;
                        case 3:
                            if (((spawnPattern[progressPos] & 16) == 16)
                                && !sprites[i].isActive()
                                && (playerSprite.getVelocity() > 0)) {

                                // Slots 3 to 6 also use car1Image's width in the x formula.
                                int nx;
                                if (r < 27) {
                                    nx = r + 36 + (car1Image.getWidth() / 2) - 23;
                                } else {
                                    nx = r + 36 - (car1Image.getWidth() / 2) - 23;
                                }
                                spawnInLane(3, nx);
                                // Items restart at -20, the same offset used in setup.
                                sprites[i].setOffset(-20);
                            }
                            break;
                        case 4:
                            if (((spawnPattern[progressPos] & 8) == 8)
                                && !sprites[i].isActive()
                                && (playerSprite.getVelocity() > 0)) {

                                int nx;
                                if (r < 27) {
                                    nx = r + 36 + (car1Image.getWidth() / 2) - 23;
                                } else {
                                    nx = r + 36 - (car1Image.getWidth() / 2) - 23;
                                }
                                spawnInLane(4, nx);
                                sprites[i].setOffset(-20);
                            }
                            break;
                        case 5:
                            if (((spawnPattern[progressPos] & 32) == 32)
                                && !sprites[i].isActive()
                                && (playerSprite.getVelocity() > 0)) {

                                int nx;
                                if (r < 27) {
                                    nx = r + 36 + (car1Image.getWidth() / 2) - 23;
                                } else {
                                    nx = r + 36 - (car1Image.getWidth() / 2) - 23;
                                }
                                spawnInLane(5, nx);
                                sprites[i].setOffset(-20);
                            }
                            break;
                        case 6:
                            if (((spawnPattern[progressPos] & 64) == 64)
                                && !sprites[i].isActive()
                                && (playerSprite.getVelocity() >= 5)) {

                                int nx;
                                if (r < 27) {
                                    nx = r + 36 + (car1Image.getWidth() / 2) - 23;
                                } else {
                                    nx = r + 36 - (car1Image.getWidth() / 2) - 23;
                                }
                                spawnInLane(6, nx);
                                sprites[i].setOffset(0 - car3Image.getHeight());
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            }

            // On the first crash frame all traffic is pushed back at -5 and the player and items
            // are set rising at 10, as with a pothole. On every crash frame the active sprites
            // advance and the car slides 3 pixels away from the hit.
            if (crashing) {
                // paint() reads this count: crash frames 1 to 5 set showCrash and add to
                // frameCount.
                crashFrames++;
                if (crashFrames == 1) {
                    for (int x = 0; x < 3; x++) {
                        sprites[x].setRising(true);
                        sprites[x].setVelocity(-5);
                    }

                    sprites[6].setRising(true);
                    sprites[6].setVelocity(-5);

                    playerSprite.setRising(true);
                    playerSprite.setVelocity(10);

                    sprites[3].setRising(true);
                    sprites[3].setVelocity(10);

                    sprites[4].setRising(true);
                    sprites[4].setVelocity(10);

                    sprites[5].setRising(true);
                    sprites[5].setVelocity(10);
                }

                for (int x = 0; x < 3; x++) {
                    if (sprites[x].isActive()) {
        sprites[x].update();
    }
}

        if (sprites[6].isActive()) {
                sprites[6].update();
            }
            if (sprites[3].isActive()) {
                sprites[3].update();
            }
            if (sprites[4].isActive()) {
                sprites[4].update();
            }
            if (sprites[5].isActive()) {
                sprites[5].update();
            }
        

                // Uses the same edge clamps as steering, so a car at the road edge stops sliding
                // but stays in the crash.
                if (crashSide == -3) {
                	carX -= 3;
                    if ((carX -
                         (playerCar.getWidth() / 2)) < 11) {
                    	carX += 3;
                    }
                } else {
                	carX += 3;
                    if ((carX +
                         (playerCar.getWidth() / 2)) > 117) {
                    	carX -= 3;
                    }
                }

                // The crash ends only when the sprite that was hit is no longer active. Clearing
                // endFrames makes paint() replay its six tilted-car frames before the car is drawn
                // straight again.
                if (!sprites[hitLane].isActive()) {
                    crashing = false;
                    crashFrames = 0;
                    endFrames = 0;
                }
            }
        }

        // Once the player has stopped, decelStep returns to 1 for the player and the items, which
        // were set up with 2. hitObstacle is cleared too, which re-enables input after a pothole.
        if (playerSprite.getVelocity() == 0) {
            playerSprite.setDecelStep(1);
            sprites[3].setDecelStep(1);
            sprites[4].setDecelStep(1);
            sprites[5].setDecelStep(1);
            hitObstacle = false;
        }

        } catch(Exception e){
        	e.printStackTrace();
        }
    }

    /**
     * Places a sprite in a given lane, avoiding overlapping positions.
     */
    private void spawnInLane(int i, int nx) {
        // others holds the x of other active sprites among slots 0 to 3, and last is the index of
        // the last one stored, or -1 for none. The sprite is placed and activated only when at
        // most one other is active; with two, last is 1 and the slot stays free until a later
        // frame.
        int[] others = new int[2];
        int c = 0;
        int last = -1;
        for (int x = 0; x < 4; x++) {
            // Skipping i keeps a slot from comparing against itself; slots 4 to 6 are never looked
            // at as others.
            if (x == i) continue;
            if (sprites[x].isActive()) {
                last++;
                others[last] = sprites[x].getX();
            }
        }

        if (last <= 0) {
            if (last == -1) {
                sprites[i].setX(nx);
            } else if (Math.abs(others[0] - nx) < 50) {
                // Too close (under 50 pixels) to the one other sprite: try 50 to its right, and if
                // that passes 117, wrap to 26 (36 for slot 6); otherwise pull back 15 (25 for slot
                // 6). Example: other at 60 and nx 70 gives 110, then 95; other at 80 and nx 90
                // gives 130, so 26.
                nx = others[0] + 50;
                if (nx > 117) {
                    if (i == 6) {
                        nx = 36;
                    } else {
                        nx = 26;
                    }
                } else {
                    if (i == 6) {
                        nx = nx - 15 - 10;
                    } else {
                        nx = nx - 15;
                    }
                }
                sprites[i].setX(nx);
            } else {
                sprites[i].setX(nx);
            }
            // Reached with zero or one other active sprite; the caller sets the vertical offset
            // afterwards.
            sprites[i].setActive(true);
        }
    }

    /**
     * Paints the road, cars, HUD and crash animation each frame.
     */
    public final void paint(Graphics g) {

        // All drawing runs in a try with an empty catch. An exception such as drawing a null image
        // ends this frame's drawing silently, and the counters later in the method are not
        // advanced that frame.
        try {

        // Clears the whole canvas to black before the road is drawn.
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, canvas.width, canvas.height);

        // The player sprite's offset is also the road scroll position. One theme flag must be true
        // before painting, because the current shoulder images are only assigned below.
        scrollY = playerSprite.getOffset();
// Pick the roadside images for the active theme and race half
if (themeA) {
    // Theme A
    if (progressPos >= 0 && progressPos <= 41) {
        // Shoulders switch at the halfway point of the strip: progressPos 0 to 41 uses the theme's
        // first pair, and 42 to 82 its second.
        currentLeftShoulder = leftShoulderA;
        currentRightShoulder = rightShoulderA;
    }

    if (progressPos > 41 && progressPos <= 82) {
        currentLeftShoulder = leftShoulderB;
        currentRightShoulder = rightShoulderB;
    }
} else if (themeB) {
    // Theme B
    if (progressPos >= 0 && progressPos <= 41) {
        currentLeftShoulder = leftShoulderC;
        currentRightShoulder = rightShoulderC;
    }

    if (progressPos > 41 && progressPos <= 82) {
        currentLeftShoulder = leftShoulderD;
        currentRightShoulder = rightShoulderD;
    }
} else if (themeC) {
    // Theme C
    if (progressPos >= 0 && progressPos <= 41) {
        currentLeftShoulder = leftShoulderE;
        currentRightShoulder = rightShoulderE;
    }

    if (progressPos > 41 && progressPos <= 82) {
        currentLeftShoulder = leftShoulderF;
        currentRightShoulder = rightShoulderF;
    }
}

// Near the end (progressPos 81 or 82) the finish flag is drawn across the road, and each draw also
// moves it down one pixel. It therefore descends by as many pixels as it is drawn in this paint,
// including the draws inside the road loops below.
if (progressPos > 80 && progressPos <= 82 && finishFlag != null) {
    g.drawImage(finishFlag, 11, finishFlagY, Graphics.TOP | Graphics.LEFT);
    finishFlagY++;
}

// An offset below the previous one is treated as the road moving back. The backward frame count
// goes up, and a fixed stack of tiles from y = 0 is drawn instead of the scrolling layout.
if (scrollY < lastRoadY) {
    // atEdge is set past -100 and is cleared in the other branch only once the offset is positive
    // again.
    if (scrollY < -100) atEdge = true;
    scrollCount++;
    lastRoadY = scrollY;
    // Past -1000 the sprite's offset field is written back to 0 and lastRoadY is set to 100, so
    // the next paint compares the offset against 100.
    if (scrollY < -1000) {
        playerSprite.offset = 0;
        lastRoadY = 100;
    }
    // Four stacked tiles from y = 0 and shoulder strips every 32 pixels cover the screen without
    // using the offset.
    g.drawImage(roadTile, 11, 0, Graphics.TOP | Graphics.LEFT);
    g.drawImage(roadTile, 11, roadTile.getHeight(), Graphics.TOP | Graphics.LEFT);
    g.drawImage(roadTile, 11, roadTile.getHeight() << 1, Graphics.TOP | Graphics.LEFT);
    g.drawImage(roadTile, 11, roadTile.getHeight() * 3, Graphics.TOP | Graphics.LEFT);

    g.drawImage(currentLeftShoulder, 0, 0, Graphics.TOP | Graphics.LEFT);
    g.drawImage(currentRightShoulder, 117, 0, Graphics.TOP | Graphics.LEFT);
    g.drawImage(currentLeftShoulder, 0, 32, Graphics.TOP | Graphics.LEFT);
    g.drawImage(currentRightShoulder, 117, 32, Graphics.TOP | Graphics.LEFT);
    g.drawImage(currentLeftShoulder, 0, 64, Graphics.TOP | Graphics.LEFT);
    g.drawImage(currentRightShoulder, 117, 64, Graphics.TOP | Graphics.LEFT);
    g.drawImage(currentLeftShoulder, 0, 96, Graphics.TOP | Graphics.LEFT);
    g.drawImage(currentRightShoulder, 117, 96, Graphics.TOP | Graphics.LEFT);

    if (progressPos > 80 && progressPos <= 82 && finishFlag != null) {
        g.drawImage(finishFlag, 11, finishFlagY, Graphics.TOP | Graphics.LEFT);
        finishFlagY++;
    }
} else {
    // Forward or still, so the backward frame count restarts.
    scrollCount = 0;
    if (scrollY > 0) {
        atEdge = false;
    }
    lastRoadY = scrollY;
    // Draws tiles upward from the offset until one would be fully above the screen, then the
    // second loop draws downward. Example: offset 20 with 32-pixel tiles draws at 20 and -12 going
    // up, and at 52, 84, 116 and 148 going down on a 128-pixel screen. The last tile lands off
    // screen because the loop tests before stepping.
    for (; scrollY > -roadTile.getHeight(); scrollY -= roadTile.getHeight()) {
        g.drawImage(roadTile, 11, scrollY, Graphics.TOP | Graphics.LEFT);

        // roadside shoulders
        if (progressPos >= 0 && progressPos <= 82) {
            g.drawImage(currentLeftShoulder, 0, scrollY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(currentRightShoulder, 117, scrollY, Graphics.TOP | Graphics.LEFT);
        }

        if (progressPos > 80 && progressPos <= 82 && finishFlag != null) {
            g.drawImage(finishFlag, 11, finishFlagY, Graphics.TOP | Graphics.LEFT);
            finishFlagY++;
        }
    }
    // scrollY restarts from the offset because the first loop used it up.
    for (scrollY = playerSprite.getOffset(); scrollY < canvas.getHeight(); ) {
        scrollY += roadTile.getHeight();
        g.drawImage(roadTile, 11, scrollY, Graphics.TOP | Graphics.LEFT);

        if (progressPos >= 0 && progressPos <= 82) {
            g.drawImage(currentLeftShoulder, 0, scrollY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(currentRightShoulder, 117, scrollY, Graphics.TOP | Graphics.LEFT);
        }

        if (progressPos > 80 && progressPos <= 82 && finishFlag != null) {
            g.drawImage(finishFlag, 11, finishFlagY, Graphics.TOP | Graphics.LEFT);
            finishFlagY++;
        }
    }
}
        // The banner images are loaded only while the countdown is on. crashedImage, used later
        // for crashes, is loaded here too, so drawing a crash relies on a countdown frame having
        // been painted first.
        if (ready) {
            if (readyImage == null) {
                readyImage = Image.createImage("/ready.png");
            }
            if (goImage == null) {
                goImage = Image.createImage("/go.png");
            }
            if (crashedImage == null) {
                crashedImage = Image.createImage("/crashed.png");
            }

            // Stage 1 shows the ready banner and stage 2 the go banner, both at (45, 40); stage 0
            // shows neither.
            switch (stage) {
                case 1:
                    try {
                        g.drawImage(readyImage, 45, 40, Graphics.TOP | Graphics.LEFT);
                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    try {
                        g.drawImage(goImage, 45, 40, Graphics.TOP | Graphics.LEFT);
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }

        // Sprites are drawn in slot order, so higher slots overlap lower ones; each position is
        // the centre of its image.
        for (int x = 0; x < 7; x++) {
            if (sprites[x].isActive()) {
                // Cars are chosen by sprite type, and road items (type 4) by slot index.
                switch (sprites[x].type) {
                    case 1:
                        g.drawImage(car1Image,
                                    sprites[x].getX(),
                                    sprites[x].getOffset(),
                                    Graphics.VCENTER | Graphics.HCENTER);
                        // In theme C a shadow is drawn centred one shadow height above the car's
                        // centre.
                        if (themeC) {
                        g.drawImage(centerCarShadow,
                                    sprites[x].getX(),
                                    sprites[x].getOffset() - centerCarShadow.getHeight(),
                                    Graphics.VCENTER | Graphics.HCENTER);
                                    }
                        break;
                    case 2:
                        g.drawImage(car2Image,
                                    sprites[x].getX(),
                                    sprites[x].getOffset(),
                                    Graphics.VCENTER | Graphics.HCENTER);
                        if (themeC) {
                        g.drawImage(centerCarShadow,
                                    sprites[x].getX(),
                                    sprites[x].getOffset() - centerCarShadow.getHeight(),
                                    Graphics.VCENTER | Graphics.HCENTER);
                                     }
                        break;
                    case 3:
                        // Type 3 is drawn one pixel to the right of its x.
                        g.drawImage(car3Image,
                                    sprites[x].getX() + 1,
                                    sprites[x].getOffset(),
                                    Graphics.VCENTER | Graphics.HCENTER);
                        if (themeC) {
                        g.drawImage(centerCarShadow,
                                    sprites[x].getX(),
                                    sprites[x].getOffset() - centerCarShadow.getHeight(),
                                    Graphics.VCENTER | Graphics.HCENTER);
                                    }
                        break;
                    case 4:
                        switch (x) {
                            case 3:
                                g.drawImage(potholeImage,
                                            sprites[x].getX(),
                                            sprites[x].getOffset(),
                                            Graphics.VCENTER | Graphics.HCENTER);
                                break;
                            case 4:
                                g.drawImage(pothole2Image,
                                            sprites[x].getX(),
                                            sprites[x].getOffset(),
                                            Graphics.VCENTER | Graphics.HCENTER);
                                break;
                            case 5:
                                g.drawImage(timeImage,
                                            sprites[x].getX(),
                                            sprites[x].getOffset(),
                                            Graphics.VCENTER | Graphics.HCENTER);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }


        // While crashing, the car is drawn tilted toward crashSide with crash frames drawn over
        // it. Otherwise endFrames drives a short tilted recovery before the straight car.
        if (crashing) {
            // Crash frames 1 to 5 count frameCount up. When it reaches 15, paint() sets lifeLost,
            // and the next update takes a life.
            switch (crashFrames) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    // crashSide -3 draws the left-tilted image at carX; -4 draws the right-tilted
                    // one 10 pixels left of carX, with the overlay window moved to match.
                    if (crashSide == -3) {
                        showCrash = true;
                        g.drawImage(playerCarLeft, carX, carY, Graphics.VCENTER | Graphics.HCENTER);
                        if (themeC) {
                        g.drawImage(leftCarShadow, carX - playerCarLeft.getWidth() + 8 - 4, carY - leftCarShadow.getHeight() + 4, Graphics.VCENTER | Graphics.HCENTER);
                                    }
                        if (showCrash) {
                            // The overlay is clipped to an 8×17 window, and shifting crashedImage
                            // left by a third of its width per layer shows a different third of it
                            // through that window. The second and third layers appear when
                            // crashFlash exceeds 0 and 1.
                            g.setClip(carX + 8, carY + 4, 8, 17);
                            g.drawImage(crashedImage,
                                        carX - 0 * crashedImage.getWidth() / 3 - 3 + 8,
                                        carY + 4,
                                        Graphics.TOP | Graphics.LEFT);
                            // The clip is restored to the full canvas after each layer so that
                            // later drawing is not cut off.
                            g.setClip(0, 0, canvas.width, canvas.height);

                            if (crashFlash > 0) {
                                g.setClip(carX + 8, carY + 6, 8, 17);
                                g.drawImage(crashedImage,
                                            carX - 1 * crashedImage.getWidth() / 3 - 3 + 8,
                                            carY + 6,
                                            Graphics.TOP | Graphics.LEFT);
                                g.setClip(0, 0, canvas.width, canvas.height);
                            }

                            if (crashFlash > 1) {
                                g.setClip(carX + 8, carY + 6, 8, 17);
                                g.drawImage(crashedImage,
                                            carX - 2 * crashedImage.getWidth() / 3 - 3 + 8,
                                            carY + 6,
                                            Graphics.TOP | Graphics.LEFT);
                                g.setClip(0, 0, canvas.width, canvas.height);
                            }

                            // crashFlash advances once every five calls, as flashTick counts 0 to
                            // 4, and wraps from 3 to 0. One layer shows at 0, two at 1, and three
                            // at 2 or 3, so a full cycle takes 20 paints.
                            if (flashTick == 4) {
                                if (crashFlash > 2) {
                                    crashFlash = 0;
                                } else {
                                    crashFlash++;
                                }
                                flashTick = 0;
                            } else {
                                flashTick++;
                            }
                        }
                    } else {
                        showCrash = true;
                        g.drawImage(playerCarRight, carX - 10, carY, Graphics.VCENTER | Graphics.HCENTER);
                        if (themeC) {
                        g.drawImage(rightCarShadow, carX + 8 + 4 - 10, carY - rightCarShadow.getHeight() + 4, Graphics.VCENTER | Graphics.HCENTER);
                                    }
                        if (showCrash) {
                            g.setClip(carX - 13, carY + 4, 8, 17);
                            g.drawImage(crashedImage,
                                        carX - 0 * crashedImage.getWidth() / 3 - 3 - 13,
                                        carY + 4,
                                        Graphics.TOP | Graphics.LEFT);
                            g.setClip(0, 0, canvas.width, canvas.height);

                            if (crashFlash > 0) {
                                g.setClip(carX - 13, carY + 6, 8, 17);
                                g.drawImage(crashedImage,
                                            carX - 1 * crashedImage.getWidth() / 3 - 3 - 13,
                                            carY + 6,
                                            Graphics.TOP | Graphics.LEFT);
                                g.setClip(0, 0, canvas.width, canvas.height);
                            }

                            if (crashFlash > 1) {
                                g.setClip(carX - 13, carY + 6, 8, 17);
                                g.drawImage(crashedImage,
                                            carX - 2 * crashedImage.getWidth() / 3 - 3 - 13,
                                            carY + 6,
                                            Graphics.TOP | Graphics.LEFT);
                                g.setClip(0, 0, canvas.width, canvas.height);
                            }

                            if (flashTick == 4) {
                                if (crashFlash > 2) {
                                    crashFlash = 0;
                                } else {
                                    crashFlash++;
                                }
                                flashTick = 0;
                            } else {
                                flashTick++;
                            }
                        }
                    }
                    // Counted only in crash frames 1 to 5. frameCount is cleared only when a life
                    // is taken, so counts from separate crashes add up; with one paint per update
                    // each crash adds 5, and the third crash reaches 15.
                    frameCount++;
                    break;
                // Later crash frames draw the same tilted car and overlay without setting
                // showCrash or counting frames.
                default:
                    if (crashSide == -3) {
                        g.drawImage(playerCarLeft, carX, carY, Graphics.VCENTER | Graphics.HCENTER);
                        if (themeC) {
                        g.drawImage(leftCarShadow, carX - playerCarLeft.getWidth() + 8 - 4, carY - leftCarShadow.getHeight() + 4, Graphics.VCENTER | Graphics.HCENTER);
                                    }
                        if (showCrash) {
                            g.setClip(carX + 8, carY + 4, 8, 17);
                            g.drawImage(crashedImage,
                                        carX - 0 * crashedImage.getWidth() / 3 - 3 + 8,
                                        carY + 4,
                                        Graphics.TOP | Graphics.LEFT);
                            g.setClip(0, 0, canvas.width, canvas.height);

                            if (crashFlash > 0) {
                                g.setClip(carX + 8, carY + 6, 8, 17);
                                g.drawImage(crashedImage,
                                            carX - 1 * crashedImage.getWidth() / 3 - 3 + 8,
                                            carY + 6,
                                            Graphics.TOP | Graphics.LEFT);
                                g.setClip(0, 0, canvas.width, canvas.height);
                            }

                            if (crashFlash > 1) {
                                g.setClip(carX + 8, carY + 6, 8, 17);
                                g.drawImage(crashedImage,
                                            carX - 2 * crashedImage.getWidth() / 3 - 3 + 8,
                                            carY + 6,
                                            Graphics.TOP | Graphics.LEFT);
                                g.setClip(0, 0, canvas.width, canvas.height);
                            }

                            if (flashTick == 4) {
                                if (crashFlash > 2) {
                                    crashFlash = 0;
                                } else {
                                    crashFlash++;
                                }
                                flashTick = 0;
                            } else {
                                flashTick++;
                            }
                        }
                    } else {
                        g.drawImage(playerCarRight, carX - 10, carY, Graphics.VCENTER | Graphics.HCENTER);
                        if (themeC) {
                        g.drawImage(rightCarShadow, carX + 8 + 4 - 10, carY - rightCarShadow.getHeight() + 4, Graphics.VCENTER | Graphics.HCENTER);
                                    }
                        if (showCrash) {
                            g.setClip(carX - 13, carY + 4, 8, 17);
                            g.drawImage(crashedImage,
                                        carX - 0 * crashedImage.getWidth() / 3 - 3 - 13,
                                        carY + 4,
                                        Graphics.TOP | Graphics.LEFT);
                            g.setClip(0, 0, canvas.width, canvas.height);

                            if (crashFlash > 0) {
                                g.setClip(carX - 13, carY + 6, 8, 17);
                                g.drawImage(crashedImage,
                                            carX - 1 * crashedImage.getWidth() / 3 - 3 - 13,
                                            carY + 6,
                                            Graphics.TOP | Graphics.LEFT);
                                g.setClip(0, 0, canvas.width, canvas.height);
                            }

                            if (crashFlash > 1) {
                                g.setClip(carX - 13, carY + 6, 8, 17);
                                g.drawImage(crashedImage,
                                            carX - 2 * crashedImage.getWidth() / 3 - 3 - 13,
                                            carY + 6,
                                            Graphics.TOP | Graphics.LEFT);
                                g.setClip(0, 0, canvas.width, canvas.height);
                            }

                            if (flashTick == 4) {
                                if (crashFlash > 2) {
                                    crashFlash = 0;
                                } else {
                                    crashFlash++;
                                }
                                flashTick = 0;
                            } else {
                                flashTick++;
                            }
                        }
                    }
                    break;
            }
        } else {
            // When not crashing, endFrames 0 to 5 draw the car tilted toward the last crashSide
            // for six paints; the default case then draws it straight and parks endFrames at -1.
            // With crashSide 0, as at the start of a race, neither tilted branch draws, so no car
            // is shown for those six paints.
            switch (endFrames) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    endFrames++;
                    if (crashSide == -3) {
                        g.drawImage(playerCarLeft, carX, carY,
                                    Graphics.VCENTER | Graphics.HCENTER);
                        if (themeC) {
                        g.drawImage(leftCarShadow, carX - playerCarLeft.getWidth() + 8 - 4,
                                                   carY - leftCarShadow.getHeight() + 4,
                                                   Graphics.VCENTER | Graphics.HCENTER);
                                    }
                        if (showCrash) {
                            g.setClip(carX + 8,
                                      carY + 4,
                                      8,
                                      17);
                            g.drawImage(crashedImage,
                                        carX - 0 * crashedImage.getWidth() / 3 - 3 + 8,
                                      carY + 4,
                                      Graphics.TOP | Graphics.LEFT);
                            g.setClip(0, 0, canvas.width, canvas.height);

                            if (crashFlash > 0) {
                                g.setClip(carX + 8,
                                          carY + 6,
                                          8,
                                          17);
                                g.drawImage(crashedImage,
                                            carX - 1 * crashedImage.getWidth() / 3 - 3 + 8,
                                          carY + 6,
                                          Graphics.TOP | Graphics.LEFT);
                                g.setClip(0, 0, canvas.width, canvas.height);
                            }

                            if (crashFlash > 1) {
                                g.setClip(carX + 8,
                                          carY + 6,
                                          8,
                                          17);
                                g.drawImage(crashedImage,
                                            carX - 2 * crashedImage.getWidth() / 3 - 3 + 8,
                                          carY + 6,
                                          Graphics.TOP | Graphics.LEFT);
                                g.setClip(0, 0, canvas.width, canvas.height);
                            }

                            if (flashTick == 4) {
                                if (crashFlash > 2) {
                                    crashFlash = 0;
                                } else {
                                    crashFlash++;
                                }
                                flashTick = 0;
                            } else {
                                flashTick++;
                            }
                            }

                    } else if (crashSide == -4) {
                        g.drawImage(playerCarRight, carX - 10, carY,
                                    Graphics.VCENTER | Graphics.HCENTER);
                        if (themeC) {
                        g.drawImage(rightCarShadow, carX + 8 + 4 - 10,
                                                    carY - rightCarShadow.getHeight() + 4,
                                                    Graphics.VCENTER | Graphics.HCENTER);
                                    }
                        if (showCrash) {
                            g.setClip(carX - 13,
                                      carY + 4,
                                      8,
                                      17);
                            g.drawImage(crashedImage,
                                        carX - 0 * crashedImage.getWidth() / 3 - 3 - 13,
                                      carY + 4,
                                      Graphics.TOP | Graphics.LEFT);
                            g.setClip(0, 0, canvas.width, canvas.height);

                            if (crashFlash > 0) {
                                g.setClip(carX - 13,
                                          carY + 6,
                                          8,
                                          17);
                                g.drawImage(crashedImage,
                                            carX - 1 * crashedImage.getWidth() / 3 - 3 - 13,
                                          carY + 6,
                                          Graphics.TOP | Graphics.LEFT);
                                g.setClip(0, 0, canvas.width, canvas.height);
                            }

                            if (crashFlash > 1) {
                                g.setClip(carX - 13,
                                          carY + 6,
                                          8,
                                          17);
                                g.drawImage(crashedImage,
                                            carX - 2 * crashedImage.getWidth() / 3 - 3 - 13,
                                          carY + 6,
                                          Graphics.TOP | Graphics.LEFT);
                                g.setClip(0, 0, canvas.width, canvas.height);
                            }

                            if (flashTick == 4) {
                                if (crashFlash > 2) {
                                    crashFlash = 0;
                                } else {
                                    crashFlash++;
                                }
                                flashTick = 0;
                            } else {
                                flashTick++;
                            }
                            }
                    }
                    break;
                default:
                    // The straight car is drawn at its centre. showCrash stays set from the last
                    // crash until reset(), so the overlay keeps cycling here, with its window at
                    // carX instead of the tilted offsets.
                    g.drawImage(playerCar, carX, carY,
                                Graphics.VCENTER | Graphics.HCENTER);
                    if (themeC) {
                    g.drawImage(centerCarShadow, carX, carY - centerCarShadow.getHeight(),
                                                 Graphics.VCENTER | Graphics.HCENTER);
                                 }
                    if (showCrash) {
                        g.setClip(carX, carY + 4, 8, 17);
                        g.drawImage(crashedImage,
                                    carX - 0 * crashedImage.getWidth() / 3 - 3,
                                  carY + 4,
                                  Graphics.TOP | Graphics.LEFT);
                        g.setClip(0, 0, canvas.width, canvas.height);

                        if (crashFlash > 0) {
                            g.setClip(carX, carY + 6, 8, 17);
                            g.drawImage(crashedImage,
                                        carX - 1 * crashedImage.getWidth() / 3 - 3,
                                      carY + 6,
                                      Graphics.TOP | Graphics.LEFT);
                            g.setClip(0, 0, canvas.width, canvas.height);
                        }

                        if (crashFlash > 1) {
                            g.setClip(carX, carY + 6, 8, 17);
                            g.drawImage(crashedImage,
                                        carX - 2 * crashedImage.getWidth() / 3 - 3,
                                      carY + 6,
                                      Graphics.TOP | Graphics.LEFT);
                            g.setClip(0, 0, canvas.width, canvas.height);
                        }

                        if (flashTick == 4) {
                            if (crashFlash > 2) {
                                crashFlash = 0;
                            } else {
                                crashFlash++;
                            }
                            flashTick = 0;
                        } else {
                            flashTick++;
                        }
                    }
                    // -1 falls into the default case on every later paint, keeping the car
                    // straight until update() resets endFrames to 0.
                    endFrames = -1;
                    break;
            }
        }

        // A timed-out race shows TIME OUT; otherwise FINISH appears once progressPos has reached
        // 82. Both are centred at x = 60.
        if (finished) {
            if (arcProgress == -360) {
                g.setColor(255, 255, 255);
                g.drawString("TIME OUT", 60, 35, Graphics.TOP | Graphics.HCENTER);
            } else {
                if (progressPos >= 82) {
                    g.setColor(255, 255, 255);
                    g.drawString("FINISH", 60, 35, Graphics.TOP | Graphics.HCENTER);
                }
            }
        }

        // draw the bottom progress strip and indicator
        g.drawImage(hudStrip,
                    0,
                    canvas.getHeight() - hudStrip.getHeight(),
                    Graphics.TOP | Graphics.LEFT);
        // x = width/2 - 24 + progressPos, so on a 128-wide screen the indicator runs from 40 to
        // 122.
        g.drawImage(progressIndicator,
                    (canvas.width / 2) - 63 + progressPos + 39,
                    (canvas.getHeight() - hudStrip.getHeight()) + 5,
                    Graphics.VCENTER | Graphics.HCENTER);
        // red progress bar
        g.setColor(255, 0, 0);
        // Red bar from x = 35, one pixel wide per progress step, so it is 82 pixels at the finish.
        g.fillRect(35,
                   (canvas.getHeight() - hudStrip.getHeight()) + 5,
                   progressPos,
                   2);

        // top HUD (score panel, timer arc and lives)
        int iconX = 4;
        g.drawImage(scoreHud, 0, 0, Graphics.TOP | Graphics.LEFT);
        // Timer dial: a full disc in arcBackColor, then a grey sector starting at 12 o'clock whose
        // sweep is arcProgress degrees; MIDP draws negative sweeps clockwise.
        g.setColor(arcBackColor);
        g.fillArc(107, 2, 17, 17, 0, 360);
        g.setColor(102, 102, 102);
        g.fillArc(107, 2, 18, 18, 90, arcProgress);
        // arcProgress never becomes positive, so this always returns it to 0 after drawing, and
        // update() rebuilds it from elapsedSecs each frame.
        if (arcProgress <= 0) {
            arcProgress = 0;
        }
        // One icon per remaining life; nothing is drawn when lives is 0 or less.
        for (int y = 0; y < lives; y++) {
            g.drawImage(carIcon, iconX, 10, Graphics.TOP | Graphics.LEFT);
            iconX += 6;
        }
        // Out of lives: leaving is set along with lifeLost and gameOver, so the next update takes
        // the pause path and returns before the life-loss block.
        if (lives <= 0) {
            lifeLost = true;
            gameOver = true;
            canvas.leaving = true;
        }

        g.setClip(0, 0, canvas.width, canvas.height);

        // Equality rather than >=: frameCount grows by one per counted crash paint and is zeroed
        // when a life is taken, so each run up to 15 triggers one life loss.
        if (frameCount == 15) {
            lifeLost = true;
        }


        } catch(Exception e){
   
        }

    }

    /**
     * Hints the garbage collector to run. Used between states to free large
     * temporary objects.
     */
    public static void collectGarbage() {

        try {
            // System.gc() is only a request; the catch keeps any exception from reaching the
            // caller.
            System.gc();
        } catch (Exception e) {
        }
    }

    // === Fields (declared at bottom for compactness) ====================

    // Road, roadside, shadow and player car images
    Image roadTile;
    /**
     * Shoulder pairs: A and B for themeA, C and D for themeB, E and F for themeC, with the first
     * pair used for progressPos 0 to 41 and the second from 42. Nothing in this class assigns
     * these or roadTile, so they must be set on the instance before paint() runs.
     */
    Image leftShoulderA, rightShoulderA;
    Image leftShoulderB, rightShoulderB;
    Image leftShoulderC, rightShoulderC;
    Image leftShoulderD, rightShoulderD;
    Image leftShoulderE, rightShoulderE;
    Image leftShoulderF, rightShoulderF;
    /**
     * paint() tests these in the order A, B, C, so the first true flag wins; only themeC adds car
     * shadows.
     */
    public boolean themeA = false;
    public boolean themeB = false;
    public boolean themeC = false;
    /**
     * Shadow images drawn only in theme C; the side ones go with the tilted player car images.
     */
    Image leftCarShadow;
    Image centerCarShadow;
    Image rightCarShadow;
    /**
     * The only image here that paint() checks for null before drawing.
     */
    Image finishFlag;
    Image arrow1Image = null;
    Image arrow2Image = null;
    Image timeoutImage;
    Image gameOverImage;
    /**
     * playerCar's width and height also size the collision box and the steering limits.
     */
    Image playerCar;
    Image playerCarLeft;
    Image playerCarRight;

    /**
     * Created once by the constructor and reused by reset(), which needs it to exist.
     */
    private Sprite      playerSprite;
    /**
     * Static, so the crash state is shared across instances; update() skips all key input while it
     * is true.
     */
    static boolean crashing;               // currently in crash animation?
    /**
     * Static; set by paint() when the road offset passes -100 while moving back, and cleared only
     * once the offset is positive again.
     */
    static boolean atEdge = false;
    static boolean hitObstacle;            // true after hitting a pothole
    int         crashSide;                 // -3 = crash left, -4 = crash right
    /**
     * Last horizontal gap to a sprite whose row overlapped the car's, written during the collision
     * scan.
     */
    private int laneOffset;                // horizontal offset between car and obstacle
    private int         hitLane;           // index of the sprite that was hit
    private boolean     accelerating;      // player holding boost key
    /**
     * Set when the countdown ends; secondsLeft, elapsedSecs and the arc update only while this is
     * true and the race is not finished.
     */
    boolean timing;
    boolean hardMode;      // control mode where the car slows unless accelerating
    boolean easyMode;      // lowers the speed needed for traffic to spawn
    /**
     * 2 in easy mode, 8 otherwise; recomputed for every inactive slot in the spawn loop.
     */
    private int         spawnThreshold;
    /**
     * Base for elapsedSecs; a time bonus moves it 9 s ahead.
     */
    private long        timerStart;
    /**
     * Set when the race is left through the pause path.
     */
    long startTime;
    /**
     * Base for secondsLeft; a time bonus moves it later, and it is stepped back to cap the value
     * at 90.
     */
    private long        timerBase;
    private int         secondsLeft;
    /**
     * Whole seconds since timerStart minus paused seconds; multiplied by arcStep to lower
     * arcProgress.
     */
    int elapsedSecs;
    /**
     * Whole seconds of it are added back to secondsLeft and taken from elapsedSecs; zeroed when
     * the countdown ends.
     */
    long pausedMs;
    private boolean     startingUp;        // first brake after the start
    /**
     * Seven slots at fixed indexes: 0 to 2 and 6 are traffic, 3 and 4 potholes, 5 the time bonus.
     */
    private Sprite[]    sprites;
    /**
     * Counts crash paints; reaching exactly 15 sets lifeLost.
     */
    public int frameCount = 0;
    public boolean lifeLost;    
    /**
     * Static; once a crash frame sets it, the crash overlay is drawn on every paint until reset().
     */
    public static boolean showCrash = false;
    /**
     * Number of extra crash overlay layers, cycling from 0 to 3 and starting at 1.
     */
    private int         crashFlash = 1;
    private int         spareCounter = 0;
    /**
     * Paints since crashFlash last changed, from 0 to 4.
     */
    private int         flashTick = 0;
    /**
     * Updates spent in the current crash; 0 when not crashing.
     */
    int                 crashFrames;
    /**
     * Recovery paints after a crash: 0 to 5 draw the car tilted, and -1 once done.
     */
    private int         endFrames;

    /** Remember last scroll position so we know when to wrap. */
    private static int lastRoadY;
    /** Frames in a row the road has scrolled backwards. */
    static int scrollCount;

    // Left/right shoulder images currently drawn
    Image currentLeftShoulder;
    /**
     * Chosen in paint() by theme and race half; null until the first paint with a theme flag set.
     */
    Image currentRightShoulder;
    
    /**
     * Result of computeRank at the finish; values 0 to 3 have hint texts.
     */
    int rank;    

    // read by Sprite: hit with cy under 15 stops a sprite; retry takes a type 2 sprite off the road
    boolean hit;
    int cy;
    boolean retry;
    /** cleared with speed when the pause menu resumes the race after a crash */
    int speed;
    static boolean frameToTime;

    /**
     * Top of the finish flag; starts at -3 and grows by one with every flag draw.
     */
    private int finishFlagY = -3;

    /**
     * Timer arc sweep in degrees, zero or negative; update() lowers it by arcStep × elapsedSecs,
     * and paint() draws it and then resets it to 0.
     */
    private int arcProgress = 0;
    /**
     * RGB fill of the disc behind the timer arc.
     */
    private int arcBackColor = 0xF7C500;

    // Arc parameters: 180 discrete steps, each step covers 2° of sweep (arcStep==2)
    private int halfCircleSteps = 180;
    /**
     * 360 / 180 = 2 degrees of sweep per elapsed second.
     */
    private int arcStep = (360 / halfCircleSteps);

    
}
