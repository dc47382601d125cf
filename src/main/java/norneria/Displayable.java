/*
 * Runs the whole game on one canvas as a state machine: the static `state` decides what each key
 * does in keyPressed and what paint draws. Menus, the help scroller, the road Scroll and the
 * global score manager call back into it through listener methods, which change `state` and
 * request repaints. Game physics advance inside paint, so the buggy, road and enemy move once per
 * painted frame. The run loop only paces frames, repainting about every 60 ms minus the cost of
 * the last paint. Starting a game goes MAIN, WAIT, initGame, restart, PLAY; each finished road
 * leads through DISAPPEAR and FINISHED to nextLevel, and endGame returns either to MAIN or to name
 * entry.
 */
package norneria;

import de.pritavio.GameAPI.Menu;
import de.pritavio.GameAPI.MenuItem;
import de.pritavio.GameAPI.MenuListener;
import de.pritavio.GameAPI.Score.GlobalListListener;
import de.pritavio.GameAPI.Score.ScoreList;
import de.pritavio.GameAPI.Scroll;
import de.pritavio.GameAPI.ScrollListener;
import de.pritavio.GameAPI.ScrollText;
import de.pritavio.GameAPI.ScrollTextListener;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Displayable extends MyCanvas
         implements ScrollListener, MenuListener,
                    GlobalListListener, ScrollTextListener
{

    //Game States
    public static final int PLAY = 1;
    public static final int DISAPPEAR = 2;
    public static final int FINISHED = 3;
    public static final int GAME_OVER = 4;
    public static final int LOST_LIVE = 5;
    public static final int MAIN = 6;
    public static final int SCORES = 7;
    public static final int DISPLAY_LOCAL = 8;
    public static final int LOAD_GLOBAL = 9;
    public static final int DISPLAY_GLOBAL = 10;
    public static final int SUBMIT_FINISHED = 12;
    public static final int LOAD_ERROR = 13;
    public static final int SUBMIT_START = 14;
    public static final int SUBMIT_ERROR = 15;
    public static final int HELP = 16;
    public static final int WAIT = 17;
    public static final int GMENU = 18;

    /**
     * Static, so the one value is shared by every instance; it is written by key handling, menu
     * selection, scroll callbacks and the score manager callbacks.
     */
    public static int state;

    /**
     * Holds the start timestamp while paint runs, then the elapsed milliseconds of that paint; run
     * subtracts it from the 60 ms frame time.
     */
    long paintDuration;

    static Random random = new Random();

    public static Image frameImage;

    public static Image titelImage;

    public static Image panelImage;

    public static Scroll road;

    /**
     * Road scroll distance per frame; reset to this start value by restart and nextLevel and kept
     * within SPEED_MIN..SPEED_MAX in paint.
     */
    int movespeed = 3*Config.SPEED_MIN+12;

    Buggy buggy = new Buggy(20, Config.BUGGY_Y);
    /**
     * Steering input: -2 for LEFT, 2 for RIGHT, and back to 0 on any key release.
     */
    int speed = 0;

    /**
     * Last distance reported by the road to moved; in DISAPPEAR the buggy keeps moving by this
     * amount until it has left.
     */
    int lastmove;

    /**
     * After every paint this is set to the score digit height and repaintStop to the screen height
     * minus it; addScore and decLives widen both to the full screen.
     */
    static int repaintStart = 0;

    static int repaintStop = Config.SCREENHEIGHT;

    public static Number score;

    private static Number lives;

    int level;

    Image bgImage;

    /**
     * wegWidth is the road length that can scroll past one screen, actualWegWidth the sum of
     * distances reported to moved. For example 20 tiles of 32 px on a 128 px screen give 640 - 128
     * = 512, and after 256 px scrolled the panel shows 256*100/512 = 50 percent.
     */
    int wegWidth;
    int actualWegWidth;

    Weg weg;

    ScrollText st;

    public static Enemy enemy;

    /**
     * Titel Menu
     */
    Menu m;
    MenuItem start = new MenuItem( Language.START, ConfigGeneric.MENU_COLOR,
                                   0x666666, Config.MENU_FONT.getSize() );
    MenuItem scores = new MenuItem( Language.SCORES, ConfigGeneric.MENU_COLOR,
                                    0x666666, Config.MENU_FONT.getSize() );
    MenuItem help = new MenuItem( Language.HELP, ConfigGeneric.MENU_COLOR,
                                  0x666666, Config.MENU_FONT.getSize() );
    MenuItem exit = new MenuItem( Language.EXIT, ConfigGeneric.MENU_COLOR,
                                  0x666666, Config.MENU_FONT.getSize() );

    /**
     * Menu for Score - Selection
     */
    Menu mScore;
    MenuItem local = new MenuItem( Language.LOCAL, ConfigGeneric.MENU_COLOR,
                                   0x666666, Config.MENU_FONT.getSize() );
    MenuItem global = new MenuItem( Language.GLOBAL, ConfigGeneric.MENU_COLOR,
                                    0x666666, Config.MENU_FONT.getSize() );
    MenuItem submit = new MenuItem( Language.SUBMIT, ConfigGeneric.MENU_COLOR,
                                    0x666666, Config.MENU_FONT.getSize() );
    MenuItem back = new MenuItem( Language.BACK, ConfigGeneric.MENU_COLOR,
                                  0x666666, Config.MENU_FONT.getSize() );

    /**
     * Game Menu called by Pause Button
     */
    Menu mGame;
    MenuItem cont = new MenuItem( Language.CONT, ConfigGeneric.MENU_COLOR,
                                  0x666666, Config.MENU_FONT.getSize() );
    MenuItem gexit = new MenuItem( Language.EXIT, ConfigGeneric.MENU_COLOR,
                                  0x666666, Config.MENU_FONT.getSize() );



    /**
     * Rank for Submitting Scores
     */
    int rank;

    /**
     * Message painted while loading or submitting global scores
     */
    String msg = "";

    /**
     * Percent displayed while loading or submitting global scores
     */
    int percent = 0;

    /**
     * Exceptions from jbInit are printed and construction goes on, so the road, progress panel and
     * title images are still set up.
     */
    public Displayable()
    {
        try
        {
            jbInit();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        // Starts with the first road layout, 32 px high and scrolling horizontally; registering
        // this as listener routes moved and finished here.
        road = new Scroll("/elements.png", Config.SCREENWIDTH, 32, ConfigGeneric.wegOrder[0], Scroll.HORIZONTAL,true);
        road.setListener(this);
        weg = new Weg(Config.PANEL_START, Config.PANEL_WIDTH);
        initMenu();
    }

    /**
     * Sets MAIN and reloads the title and frame images, which the start and exit paths drop to
     * free memory; a failed load is ignored and leaves the image null.
     */
    public void initMenu()
    {
        state = MAIN;
        try
        {
            titelImage = Image.createImage("/titel.png");
            frameImage = Image.createImage("/frame.png");
        }
        catch( IOException e )
        {
        }
    }

    /**
     * Builds the shared digit displays, enemy, the three menus and the help scroller; only the
     * title menu starts visible. Both digit displays share one segment image.
     */
    private void jbInit() throws Exception
    {
        Image i = Image.createImage("/segment.png");
        score = new Number( i, 4, 0 );
        lives = new Number( i, 0, 0 );
        enemy = new Enemy();
        m = new Menu(Config.MENU_START);
        m.add( start );
        m.add( scores );
        m.add( help );
        m.add( exit );
        m.setListener( this );
        m.setVisible( true );
        mScore = new Menu( Config.MENU_START );
        mScore.add( local );
        mScore.add( global );
        mScore.add( submit );
        mScore.add( back );
        mScore.setListener( this );
        mScore.setVisible( false );
        // The in-game menu is placed just below one font line, sized from the same font height.
        mGame = new Menu( Config.MENU_FONT.getHeight()+2, 80-Config.MENU_FONT.getHeight() );
        mGame.add(cont);
        mGame.add(gexit);
        mGame.setListener(this);
        mGame.setVisible(false);
        // The help text scrolls up over the full screen; when it ends scrollFinished returns to
        // MAIN.
        st = new ScrollText( Language.HELP_TXT, Config.SCREENWIDTH, Config.SCREENHEIGHT, ScrollText.UP );
        st.setListener(this);
    }

    /**
     * Any released key stops steering, not only LEFT or RIGHT.
     */
    public void keyReleased( int keyCode )
    {
        speed = 0;
    }

    /**
     * Replays the current level after a lost life. The layout index is level modulo the number of
     * layouts, so play wraps around: with 3 layouts level 4 uses layout 1.
     */
    public void restart()
    {
        actualWegWidth = 0;
        buggy.reset();
        road.reset(ConfigGeneric.wegOrder[level%ConfigGeneric.wegOrder.length]);
        // Total road length (tiles times tile width) minus one screen, used as the 100 percent
        // mark of the progress panel.
        wegWidth = ConfigGeneric.wegOrder[level%ConfigGeneric.wegOrder.length].length*road.width-Config.SCREENWIDTH;
        state = PLAY;
        enemy.reset();
        movespeed = 3*Config.SPEED_MIN+12;
    }

    /**
     * Starts a new game with score 0, three lives and level 0; a failed background load is
     * ignored.
     */
    public void initGame()
    {
        try
        {
            bgImage = Image.createImage( "/bg.png" );
        }
        catch( IOException e )
        {
        }
        score.value = 0;
        lives.value = 3;
        level = 0;
        addPauseButton();
        restart();
    }

    /**
     * Same as restart but advances the level and puts the buggy back at x 20 on its base line.
     */
    public void nextLevel()
    {
        level++;
        actualWegWidth = 0;
        buggy.reset();
        buggy.x = 20;
        buggy.y = Config.BUGGY_Y;
        enemy.reset();
        movespeed = 3*Config.SPEED_MIN+12;
        int i = level%ConfigGeneric.wegOrder.length;
        road.reset(ConfigGeneric.wegOrder[i]);
        wegWidth = ConfigGeneric.wegOrder[i].length*road.width-Config.SCREENWIDTH;
        state = PLAY;
    }

    /**
     * Directions come from the game action of the key, while the pause check in PLAY compares the
     * raw key code with the two soft keys.
     */
    public void keyPressed( int keyCode )
    {
        int i = getGameAction( keyCode );

        if (state == PLAY) // PLAY
        {
          if ((keyCode == Config.SOFTKEY1)||(keyCode == Config.SOFTKEY2))
          {
              // Pausing stops the loop thread, so one synchronous repaint is forced to show the
              // menu over the frozen scene.
              state = GMENU;
              mGame.setVisible(true);
              stopThread();
              repaint();
              serviceRepaints();

          }
          else
          {
            // While the buggy is damaged, movement, jump and fire keys are ignored; the soft keys
            // still pause.
            if (buggy.state != Buggy.DEMAGE)
            {
            switch( i )
            {
                case Canvas.LEFT:
                    speed = -2;
                    break;
                case Canvas.RIGHT:
                    speed = 2;
                    break;
                case Canvas.UP:
                    buggy.jump();
                    break;
                case Canvas.FIRE:
                    buggy.fire();
                    break;
                default:
                    break;
            }
            }
          }
        }
        else if (state == GMENU) // GMENU
        {
            switch( i )
            {
                case Canvas.UP:
                    mGame.up();
                    break;
                case Canvas.DOWN:
                    mGame.down();
                    break;
                case Canvas.FIRE:
                    mGame.select();
                    break;
                default:
                    break;
            }
            repaint();
        }
        else if (state == FINISHED) // FINISHED
        {
            switch( i )
            {
                case Canvas.FIRE:
                    nextLevel();
                    break;
                default:
                    break;
            }
        }
        else if (state == GAME_OVER) // GAME_OVER
        {
            switch( i )
            {
                case Canvas.FIRE:
                    // WAIT is painted synchronously first so "Loading.." is on screen while the
                    // background is released, memory collected and endGame runs.
                    state = WAIT;
                    stopThread();
                    repaint();
                    serviceRepaints();
                    bgImage = null;
                    Config.waitGC();
                    endGame();
                    break;
                default:
                    break;
            }
        }
        else if (state == LOST_LIVE) // LOST_LIVE
        {
            switch( i )
            {
                case Canvas.FIRE:
                    restart();
                    break;
                default:
                    break;
            }
        }
        else if ( state == MAIN) // MAIN
        {
            switch( i )
            {
                // The title and score menus move with LEFT/RIGHT, unlike the in-game and score
                // list screens, which use UP/DOWN.
                case Canvas.LEFT:
                    m.up();
                    break;
                case Canvas.RIGHT:
                    m.down();
                    break;
                case Canvas.FIRE:
                    m.select();
                    break;
                default:
                    break;
            }
            repaint();
        }
        else if (state == SCORES) // SCORES
        {
            switch( i )
            {
                case Canvas.LEFT:
                    mScore.up();
                    break;
                case Canvas.RIGHT:
                    mScore.down();
                    break;
                case Canvas.FIRE:
                    mScore.select();
                    break;
                default:
                    break;
            }
            repaint();
        }
        else if ( state == DISPLAY_LOCAL) // DISPLAY_LOCAL
        {
            switch( i )
            {
                case Canvas.UP:
                    NorneRia.localManager.up();
                    break;
                case Canvas.DOWN:
                    NorneRia.localManager.down();
                    break;
                case Canvas.FIRE:
                    // Fire leaves the list and goes back to the score menu.
                    state = SCORES;
                    break;
                default:
                    break;
            }
            repaint();
        }
        else if ( state == DISPLAY_GLOBAL) // DISPLAY_GLOBAL
        {
            switch( i )
            {
                case Canvas.UP:
                    NorneRia.globalManager.up();
                    break;
                case Canvas.DOWN:
                    NorneRia.globalManager.down();
                    break;
                case Canvas.FIRE:
                    state = SCORES;
                    break;
                default:
                    break;
            }
            repaint();
        }
        else if ( state == SUBMIT_FINISHED) // SUBMIT_FINISHED
        {
            // Any key dismisses the submit result.
            state = SCORES;
            repaint();
        }
        else if ( state == LOAD_GLOBAL || state == SUBMIT_START) // LOAD_GLOBAL
        {
            // Any key while loading or submitting stops the manager and shows the error screen,
            // reached after the repaint.
            NorneRia.globalManager.stop();
            repaint();
            serviceRepaints();
            state = LOAD_ERROR;
        }
        else if ( state == LOAD_ERROR || state == SUBMIT_ERROR) // LOAD_ERROR
        {
            // Any key returns from an error to the score menu.
            state = SCORES;
            repaint();
        }
        else if ( state == HELP) // HELP
        {
            // Leaving help early stops the scroller thread, as scrollFinished does when the text
            // ends.
            state = MAIN;
            stopThread();
            repaint();
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        // Loops while runner still refers to this thread, so the loop ends once runner is pointed
        // elsewhere.
        Thread thisThread = Thread.currentThread();
        while( runner == thisThread )
        {
            repaint();
            // Paces frames at about 60 ms: a paint of 15 ms gives a 45 ms sleep, and a paint of 60
            // ms or more gives no sleep at all. The value is from the last finished paint, as
            // repaint does not wait.
            if (60 - paintDuration > 0)
            {
                try
                {
                    Thread.sleep(60 - paintDuration);
                }
                catch( InterruptedException e )
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see javax.microedition.lcdui.Canvas#paint(javax.microedition.lcdui.Graphics)
     */
    public void paint( Graphics g )
    {
        // Drawing goes to the Graphics returned by paintBegin, and paintEnde finishes the frame at
        // the end.
        g = paintBegin(g);

        paintDuration = System.currentTimeMillis();

        switch( state )
        {
            case PLAY:
            case GMENU:
                g.drawImage( bgImage, 0, 0, Graphics.LEFT|Graphics.TOP );
                road.paint(g, Config.SCROLL_Y);
                if (state != GMENU)
                {
                    // When buggy.move reports false, steering changes road speed by 6 per step:
                    // speed 2 adds 12 and -2 takes 12, then the result is clamped to the
                    // configured range.
                    if (!buggy.move(speed))
                    {
                        movespeed += 6*speed;
                        if (movespeed > Config.SPEED_MAX)
                        {
                            movespeed = Config.SPEED_MAX;
                        }
                        if (movespeed < Config.SPEED_MIN)
                        {
                            movespeed = Config.SPEED_MIN;
                        }
                    }
                }
                // The road stands still while paused or while the buggy is damaged; it is the road
                // that calls moved and finished.
                if ((state != GMENU) && (buggy.state != Buggy.DEMAGE))
                {
                    road.move(movespeed);
                }
                buggy.paint( g );
                score.paint( g, 0, 0 );
                lives.paint( g, Config.SCREENWIDTH-lives.image.getHeight(), 0 );
                enemy.paint(g);
                enemy.move(-Config.BALLOON_SPEED);
                // Resets the clip to the full screen so the bottom progress panel is drawn
                // whatever clip earlier drawing left.
                g.setClip( 0, 0, Config.SCREENWIDTH, Config.SCREENHEIGHT );
                // Progress percent passed to the panel, from the distance scrolled over the usable
                // road length.
                weg.paint( g, 0, Config.SCREENHEIGHT-weg.panelImage.getHeight(), (actualWegWidth*100/wegWidth) );
                if (state == GMENU)
                {
                    mGame.paint(g);
                }
                break;

            case DISAPPEAR:
                g.drawImage( bgImage, 0, 0, Graphics.LEFT|Graphics.TOP );
                road.paint(g, Config.SCROLL_Y);
                // The buggy drives on by the last road step; once move reports false the level is
                // done, the finish panel loaded and the level sound played.
                if (!buggy.move(lastmove))
                {
                    state = FINISHED;
                    try
                    {
                        panelImage = Image.createImage( "/finish.png" );
                    }
                    catch( IOException e )
                    {
                    }
                    ConfigSound.soundNextLevel();
                }
                buggy.paint( g );
                score.paint( g, 0, 0 );
                lives.paint( g, Config.SCREENWIDTH-lives.image.getHeight(), 0 );
                weg.paint( g, 0, Config.SCREENHEIGHT-weg.panelImage.getHeight(), (actualWegWidth*100/wegWidth) );
                enemy.paint(g);
                // Outside PLAY the enemy keeps drifting left 25 px per frame so it leaves the
                // screen.
                enemy.move(-25);
                break;

            case FINISHED:
            case GAME_OVER:
                g.drawImage( bgImage, 0, 0, Graphics.LEFT|Graphics.TOP );
                road.paint(g, Config.SCROLL_Y);
                // The result panel is centred at (64, 80).
                g.drawImage( panelImage, 64, 80, Graphics.HCENTER | Graphics.VCENTER );
                buggy.paint( g );
                score.paint( g, 0, 0 );
                lives.paint( g, Config.SCREENWIDTH-lives.image.getHeight(), 0 );
                weg.paint( g, 0, Config.SCREENHEIGHT-weg.panelImage.getHeight(), (actualWegWidth*100/wegWidth) );
                enemy.paint(g);
                enemy.move(-25);
                break;

            case LOST_LIVE:
                g.drawImage( bgImage, 0, 0, Graphics.LEFT|Graphics.TOP );
                road.paint(g, Config.SCROLL_Y);
                g.setFont( Config.MENU_HEADLINE_FONT );
                // Only Fire leaves this screen, through restart.
                MenuItem.Text3D( g, "Press Fire (5)", 64, 80, 0xFF0000, Graphics.HCENTER | Graphics.TOP );
                buggy.paint( g );
                score.paint( g, 0, 0 );
                lives.paint( g, Config.SCREENWIDTH-lives.image.getHeight(), 0 );
                weg.paint( g, 0, Config.SCREENHEIGHT-weg.panelImage.getHeight(), (actualWegWidth*100/wegWidth) );
                enemy.paint(g);
                enemy.move(-25);
                break;

            case MAIN:
                g.drawImage( titelImage, 0, 0, Graphics.LEFT | Graphics.TOP );
                g.drawImage( frameImage, 0, 0, Graphics.LEFT|Graphics.TOP );
                m.paint( g );
                break;

            case DISPLAY_LOCAL:
                g.setFont(Config.MENU_HEADLINE_FONT);
                g.setColor( Config.BG_COLOR );
                // Without a frame image the whole screen is cleared; with one only its height is,
                // and the frame is drawn over the content afterwards.
                if (frameImage != null)
                {
                    g.fillRect( 0, 0, Config.SCREENWIDTH, frameImage.getHeight() );
                }
                else
                {
                    g.fillRect( 0, 0, Config.SCREENWIDTH, Config.SCREENHEIGHT );
                }
                NorneRia.localManager.paint(g);
                g.drawImage(frameImage, 0, 0, Graphics.LEFT|Graphics.TOP);
                break;

            case DISPLAY_GLOBAL:
                g.setFont(Config.MENU_HEADLINE_FONT);
                g.setColor( Config.BG_COLOR );
                if (frameImage != null)
                {
                    g.fillRect( 0, 0, Config.SCREENWIDTH, frameImage.getHeight() );
                }
                else
                {
                    g.fillRect( 0, 0, Config.SCREENWIDTH, Config.SCREENHEIGHT );
                }
                NorneRia.globalManager.paint(g);
                g.drawImage(frameImage, 0, 0, Graphics.LEFT|Graphics.TOP);
                break;

            case SCORES:
                g.drawImage( titelImage, 0, 0, Graphics.LEFT | Graphics.TOP );
                g.drawImage( frameImage, 0, 0, Graphics.LEFT|Graphics.TOP );
                mScore.paint( g );
                break;

            case SUBMIT_FINISHED:
                g.setFont(Config.MENU_HEADLINE_FONT);
                g.setColor( Config.BG_COLOR );
                if (frameImage != null)
                {
                    g.fillRect( 0, 0, Config.SCREENWIDTH, frameImage.getHeight() );
                }
                else
                {
                    g.fillRect( 0, 0, Config.SCREENWIDTH, Config.SCREENHEIGHT );
                }
                g.setColor(Config.FG_COLOR);
                g.drawString( "You take place", 64, 80-g.getFont().getHeight(), Graphics.HCENTER | Graphics.TOP );
                MenuItem.Text3D( g, Integer.toString(rank), 64, 80, Config.FG_COLOR, Graphics.HCENTER | Graphics.TOP );
                g.drawImage(frameImage, 0, 0, Graphics.LEFT|Graphics.TOP);
                break;

            case LOAD_GLOBAL:
            case LOAD_ERROR:
            case SUBMIT_START:
            case SUBMIT_ERROR:
                g.setFont(Config.MENU_HEADLINE_FONT);
                g.setColor( Config.BG_COLOR );
                if (frameImage != null)
                {
                    g.fillRect( 0, 0, Config.SCREENWIDTH, frameImage.getHeight() );
                }
                else
                {
                    g.fillRect( 0, 0, Config.SCREENWIDTH, Config.SCREENHEIGHT );
                }
                g.setColor(Config.FG_COLOR);
                g.drawString( msg, 64, 80, Graphics.HCENTER | Graphics.TOP );
                // The percent line is shown only strictly between 0 and 100, so it is hidden
                // before a transfer starts and once it completes.
                if (percent > 0 && percent < 100)
                {
                    g.drawString( (String.valueOf(percent)+"%"), 64, 80+ g.getFont().getHeight(), Graphics.HCENTER | Graphics.TOP );
                }
                g.drawImage(frameImage, 0, 0, Graphics.LEFT|Graphics.TOP);
                break;

            case HELP:
                g.setColor( Config.BG_COLOR );
                if (frameImage != null)
                {
                    g.fillRect( 0, 0, Config.SCREENWIDTH, frameImage.getHeight() );
                }
                else
                {
                    g.fillRect( 0, 0, Config.SCREENWIDTH, Config.SCREENHEIGHT );
                }
                g.setColor(Config.FG_COLOR);
                g.setFont(Config.MENU_FONT);
                st.paint(g);
                g.drawImage(frameImage, 0, 0, Graphics.LEFT|Graphics.TOP);
                break;

            case WAIT:
                g.setColor( Config.BG_COLOR );
                if (frameImage != null)
                {
                    g.fillRect( 0, 0, Config.SCREENWIDTH, frameImage.getHeight() );
                }
                else
                {
                    g.fillRect( 0, 0, Config.SCREENWIDTH, Config.SCREENHEIGHT );
                }
                g.setColor(Config.FG_COLOR);
                g.setFont(Config.MENU_HEADLINE_FONT);
                g.drawString("Loading..", 64, 80, Graphics.HCENTER | Graphics.TOP );
                if (frameImage != null)
                {
                    g.drawImage(frameImage, 0, 0, Graphics.LEFT|Graphics.TOP);
                }
                break;


            default:
                break;
        }

        // Recomputed after every paint, undoing the full screen range set by addScore or decLives.
        repaintStart = score.image.getHeight();
        repaintStop = Config.SCREENHEIGHT-repaintStart;

        paintDuration = System.currentTimeMillis() - paintDuration;
        paintEnde(g);
    }

    /**
     * Called by the road after it scrolls w px: advances the buggy and checks it against road
     * obstacles, adds w to progress, and lets a visible enemy bomb or a hidden one possibly
     * appear.
     */
    public void moved( int w )
    {
        buggy.tick( w );
        buggy.hitObstacle( road );
        actualWegWidth +=w;
        lastmove = w;
        if (enemy.isVisible())
        {
            // Bombs are thrown only while the enemy is fully on screen right of x 64 and the buggy
            // is not damaged; throwBomb allows one bomb at a time.
            if ((enemy.x > 64) && (enemy.x < (Config.SCREENWIDTH - enemy.width)) && (buggy.state != Buggy.DEMAGE))
            {
                enemy.throwBomb();
            }
        }
        else
        {
            // A value of -1 disables the enemy for that layout; the table is indexed like the
            // layouts, by level modulo their count.
            if (ConfigGeneric.ENEMY_POSSIBILITY[level%ConfigGeneric.wegOrder.length] != -1)
            {
                // the enemy appears when the random draw hits 42
                int rx = ((random.nextInt() >>> 1))%ConfigGeneric.ENEMY_POSSIBILITY[level%ConfigGeneric.wegOrder.length];
                // The unsigned shift keeps rx in 0..n-1, so with n = 100 the enemy appears with
                // chance 1 in 100 per road step, and with n of 42 or less it never appears.
                if (rx == 42)
                {
                    // The enemy enters from the right edge.
                    enemy.x = Config.SCREENWIDTH;
                    enemy.setVisible(true);
                }
            }
        }
        enemy.tick(w);
    }

    /**
     * Reaching the road end counts only during PLAY; the buggy then drives off in DISAPPEAR.
     */
    public void finished( Scroll w )
    {
        if (state == PLAY)
        {
            state = DISAPPEAR;
        }
    }

    /**
     * Widens the repaint range to the whole screen so the new score is drawn.
     */
    public void addScore( int s)
    {
        score.value += s;
        repaintStart = 0;
        repaintStop = Config.SCREENHEIGHT;
    }

    public void decLives()
    {
        lives.value--;
        repaintStart = 0;
        repaintStop = Config.SCREENHEIGHT;
    }

    public int getLives()
    {
        return lives.value;
    }

    /**
     * Handles the items of all three menus by identity; each branch sets the new state, and a
     * final repaint shows it.
     */
    public void select( MenuItem mi )
    {
        if ( mi == scores )
        {
            state = SCORES;
            m.setVisible(false);
            mScore.setVisible(true);
        }
        else if ( mi == back )
        {
            state = MAIN;
            m.setVisible(true);
            mScore.setVisible(false);
        }
        else if ( mi == local )
        {
            state = DISPLAY_LOCAL;
            mScore.setVisible(false);
            ConfigSound.soundFoundElement();
        }
        else if ( mi == global )
        {
            state = LOAD_GLOBAL;
            mScore.setVisible(false);
            // Requests 10 entries; the list arrives in globalList and progress in setPercent and
            // globalMessage.
            NorneRia.globalManager.get("ChristmasRallye", 10);
        }
        else if ( mi == submit )
        {
            state = SUBMIT_START;
            mScore.setVisible(false);
            // The rank reached arrives in submitFinished.
            NorneRia.globalManager.submit("ChristmasRallye");
        }
        else if ( mi == help )
        {
            state = HELP;
            st.reset();
            startThread();
        }
        else if ( mi == start )
        {
            // WAIT is painted synchronously before the title images are dropped and memory
            // collected, so "Loading.." shows while initGame loads the background.
            ConfigSound.stopTitel();
            state = WAIT;
            repaint();
            serviceRepaints();
            titelImage = null;
            frameImage = null;
            Config.waitGC();
            initGame();
            state = PLAY;
            startThread();
        }
        else if (mi == cont)
        {
            state = PLAY;
            // Resuming restores the pause button and restarts the loop thread that pausing
            // stopped.
            addPauseButton();
            startThread();
        }
        else if (mi == gexit)
        {
            state = WAIT;
            stopThread();
            repaint();
            serviceRepaints();
            bgImage = null;
            Config.waitGC();
            endGame();
        }
        else if ( mi == exit )
        {
            NorneRia.quitApp();
        }
        repaint();
    }

    /**
     * A rank of -1 means the score does not enter the local list, so the title menu returns;
     * otherwise the name entry screen takes over with the rank and score.
     */
    public void endGame()
    {
        removePauseButton();
        rank = NorneRia.localScoreList.inList(score.value);
        ConfigSound.startTitel();
        if (rank != -1)
        {
            try
            {
                panelImage = Image.createImage( "/name.png" );
                NameDisplayable nd = new NameDisplayable(panelImage, rank, score.value);
                NorneRia.display.setCurrent(nd);
            }
            catch( IOException iox )
            {
                iox.printStackTrace();
            }
        }
        else
        {
            initMenu();
            state = MAIN;
            repaint();
            serviceRepaints();
        }
    }

    /**
     * Paints at once so the percent line updates while the transfer runs.
     */
    public void setPercent( int i )
    {
        percent = i;
        repaint();
        serviceRepaints();
    }

    /**
     * A null list means loading failed and shows the error screen; type is not used here.
     */
    public void globalList( ScoreList sl, int type )
    {
        if (sl != null)
        {
            NorneRia.globalManager.setScoreListe(sl);
            state = DISPLAY_GLOBAL;
        }
        else
        {
            state = LOAD_ERROR;
        }
        repaint();
        serviceRepaints();
        ConfigSound.soundFoundElement();
    }

    /**
     * A returned rank of -1 means submitting failed.
     */
    public void submitFinished( int r )
    {
        if (r != -1)
        {
            state = SUBMIT_FINISHED;
            rank = r;
            repaint();
            serviceRepaints();
        }
        else
        {
            state = SUBMIT_ERROR;
        }
        ConfigSound.soundFoundElement();
    }


	/**
	 * Methode für das des Anzeigen von Nachrichten bei der Verbindung
	 * @param s
	 */
	public void globalMessage(String s)
	{
		// Paints at once so the new message appears while the connection is active.
		msg = s;
        repaint();
        serviceRepaints();
	}

	/**
	 * Scrolltext finished und zurück zum Hauptmenü
	 */
	public void scrollFinished( ScrollText st )
	{
        // Stops the loop thread that the help item started.
        state = MAIN;
        stopThread();
        repaint();
        serviceRepaints();
	}
}
