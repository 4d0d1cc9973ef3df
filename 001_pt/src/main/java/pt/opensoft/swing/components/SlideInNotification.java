/*
 * Shows an undecorated, non-focusable dialog that reveals a snapshot of a component over about one
 * second, holds the full component on screen, then optionally shrinks it away before running a
 * final callback. setContents measures the component in a throwaway window and builds an
 * AnimatingSheet, which paints only a growing or shrinking region of a pre-rendered image of that
 * component. startAnimation picks one of four show listeners and drives it with a Swing Timer.
 * When the reveal and the showDelay pause are over, that listener stops its own timer and either
 * starts the matching return timer or disposes the dialog and calls the final action. The timers,
 * the sheet and the measured size are shared state that each listener reads and changes on every
 * tick.
 */
package pt.opensoft.swing.components;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * The dialog is also its own WindowListener and Runnable, so run() can be handed to anything that
 * executes a Runnable to start the show animation.
 */
public class SlideInNotification extends JDialog
   implements WindowListener, Runnable{      
   
   
   //UI Constants
   
   //Animation Type Types
   public final static int LEFT_TO_RIGHT  = 1;
   public final static int RIGHT_TO_LEFT  = 2;
   public final static int BOTTOM_TO_TOP  = 3;
   /**
    * setAnimationType accepts only the closed range LEFT_TO_RIGHT..TOP_TO_BOTTOM, so these four
    * values must stay contiguous.
    */
   public final static int TOP_TO_BOTTOM  = 4;
   
   //In Milisecs set the time to scroll in
   protected final static float ANIMATION_TIME = 1000;
   
   //Timer delay between animation frames in milisecs
   protected final static int ANIMATION_DELAY = 10;
   
   //time to return fading the balloon notification in milisecs.
   protected final static float ANIMATION_RETURN_TIME = 5000; 
    
   //Timer delay between return animation frames in milisecs
   protected final static int ANIMATION_RETURN_DELAY  = 10;
   
   /**
    * The live component that is swapped into the content pane once the reveal ends.
    */
   private JComponent        contents;
   /**
    * Paints a fixed snapshot of contents taken in setContents, so changes made to contents after
    * that call do not appear while it animates.
    */
   private AnimatingSheet    animatingSheet;
   
   // This is a workaround to get the preferred Size for the ballon window
   // Always call pack while manipulating the ballon window to get the correct
   // Height. So we use a temp window to truly get the preferred ballon size without
   // effecting or being effected by the current animation state
   private Dimension         tempWindowSize;
   
   /**
    * Drives the show phase. It is set to null when the pause ends, and isRunning reads it.
    */
   private Timer animationTimer;
   /**
    * Created only when the show phase ends with the return animation enabled. It is stopped and
    * set to null on its final tick.
    */
   private Timer returnTimer;
   
   //Parameteres user modifiabel
   private int showDelay;
   /**
    * The reveal duration in milliseconds, compared against elapsed wall-clock time. The
    * top-to-bottom return also uses it instead of ANIMATION_RETURN_TIME.
    */
   private float currentAnimationTime;
   /**
    * For RIGHT_TO_LEFT, showX is the right edge of the dialog. For the other types it is the left
    * edge.
    */
   private int   showX;
   /**
    * For BOTTOM_TO_TOP, showY is the bottom edge and the dialog grows upward from it. For the
    * other types it is the top edge.
    */
   private int   showY;
   private int currentAnimation;
   /**
    * A System.currentTimeMillis stamp taken in startAnimation. Each show tick measures its
    * progress from it.
    */
   private long animationStart;
   /**
    * Set when the return timer starts. Each return tick measures its progress from it.
    */
   private long animationReturnStart;
   private boolean returnAnimationEnabled;
   
   private SlideInNotificationFinalAction finalNotificationAction;
   
   
   /**
    * Sets up a passive popup that takes no focus and blocks nothing. It leaves contents, position
    * and the final action unset, and startAnimation reads the size that setContents records.
    */
   public SlideInNotification() {
      super();
      setFocusable( false );
      setFocusableWindowState( false );
      setFocusTraversalKeysEnabled( false );
      setUndecorated( true );
      setModal( false );
      addWindowListener( this );
      
      //Configure Defaults
      currentAnimation = LEFT_TO_RIGHT;
      returnAnimationEnabled = true;
      currentAnimationTime = SlideInNotification.ANIMATION_TIME;      
      
   }
   
   /**
    * showDelay is the pause in milliseconds, counted after the reveal ends, before the dialog
    * starts to leave.
    */
   public SlideInNotification( JComponent contents, int showDelay, int x, int y ) {
      this();
      
      showX = x;
      showY = y;
      this.showDelay = showDelay;
      
      setContents( contents );
      
      //default notification final action does nothing
      SlideInNotificationFinalAction emptySlideNotAction = new SlideInNotificationFinalAction(){
        public void doNotificationFinalAction(){
           return;
        }  
      };
      
      this.finalNotificationAction = emptySlideNotAction;      
   }
   
   /**
    * Delegates to the four-argument constructor and then replaces its no-op final action with the
    * given callback.
    */
   public SlideInNotification( JComponent contents, SlideInNotificationFinalAction finalNotAction, int showDelay, int x, int y ) {
      this( contents, showDelay, x, y );
      
      this.finalNotificationAction = finalNotAction;      
   }
   
   public void setAnimationTime( float newAnimationTime ) {
      currentAnimationTime = newAnimationTime;
   }
   
   /**
    * The order matters. Packing inside a temporary JWindow gives contents its preferred size, and
    * the snapshot in AnimatingSheet is then drawn at exactly that width and height.
    */
   public void setContents( JComponent contents ) {
      this.contents = contents;
      
      // Measuring in a separate window keeps the measurement from reading the dialog's own size,
      // which changes on every animation frame.
      JWindow tempWindow = new JWindow();
      tempWindow.getContentPane().add( contents );
      tempWindow.pack();
      
      // Every frame's size derives from this size, e.g. a 300x80 component reveals to a width or
      // height of progress times 300 or 80.
      tempWindowSize = tempWindow.getSize();
      
      //Clean up temp Window
      tempWindow.getContentPane().removeAll();      
      
      // A new sheet is built on each call, so the snapshot matches the newly measured component.
      animatingSheet = new AnimatingSheet();
      animatingSheet.setSource( contents );
      
      // The dialog starts out holding only the sheet, so the first pack sizes it from the sheet's
      // animated size.
      this.getContentPane().add(animatingSheet);
   }
   
   public void setPosition( int x, int y ) {
      showX = x;
      showY = y;
   }
   
   /**
    * Returns the full packed size of the contents, not the dialog's current animated size.
    */
   public Dimension getSliderSize(){
      return this.tempWindowSize;
   }
   
   public void setReturnAnimationEnabled( boolean status ) {
      this.returnAnimationEnabled = status;
   }
   
   public void setAnimationType( int animationType )
   throws Exception{
      // Values outside 1..4 are rejected with a checked Exception, and the current type is left
      // unchanged.
      if( animationType < LEFT_TO_RIGHT || animationType > TOP_TO_BOTTOM ) {
         throw new java.lang.Exception("Undifined Animation Type");
      } else {
         currentAnimation = animationType;
      }
      
   }
   
   /**
    * Just starts the animation. The frames are still drawn by the Swing Timer on the event
    * dispatch thread.
    */
   public void run() {
      startAnimation();
   }
   
   /**
    * Requires setContents to have run, because every branch reads tempWindowSize.
    */
   public void startAnimation(){
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Keeps the left edge far enough in for the full width to fit, e.g. screen 1920, width 300,
      // showX 1800 gives 1620.
      showX = showX > screenSize.getWidth() - tempWindowSize.width? (int)screenSize.getWidth() - tempWindowSize.width:showX;
      // Make sure the window scrolls to a visible location
      switch( currentAnimation ) {
         case LEFT_TO_RIGHT:
            // For LEFT_TO_RIGHT, showY is a top edge, so it is clamped to 0..screenHeight minus
            // the height. A height of 80 on a 1080 screen caps it at 1000.
            showY = showY > (screenSize.getHeight() - tempWindowSize.height)? (int)screenSize.getHeight() - tempWindowSize.height:showY;
            showY = showY < 0? 0:showY;
            animationTimer = new Timer( ANIMATION_DELAY, getLeftToRightAnimation() );
            break;
         case RIGHT_TO_LEFT:
            animationTimer = new Timer( ANIMATION_DELAY, getRightToLeftAnimation() );
            break;
         case BOTTOM_TO_TOP:
            // For BOTTOM_TO_TOP, showY is the bottom edge, so it may go down to the screen height
            // itself. The dialog is then placed at showY minus its height.
            showY = showY > (screenSize.getHeight())? (int)screenSize.getHeight():showY;
            showY = showY < 0? 0:showY;
            animationTimer = new Timer (ANIMATION_DELAY, getBottomToTopAnimation() );
            break;
         case TOP_TO_BOTTOM:        
            animationTimer = new Timer (ANIMATION_DELAY, getTopToBottomAnimation() );
            break;
         default:
            animationTimer = new Timer( ANIMATION_DELAY, getLeftToRightAnimation() );        
      }         
      
      // The start time is taken just before the timer starts, so the first tick measures a small
      // positive elapsed time.
      animationStart = System.currentTimeMillis();
      animationTimer.start();
   }
   
   /**
    * Reports true while the show timer runs. Otherwise it reports true only if the return
    * animation is enabled and its timer is running.
    */
   public boolean isRunning(){
      //is the balloon running the Show Animation
      if( animationTimer != null && animationTimer.isRunning() )  {
         return true;
      } else {
         //is the balloon running the Return Animation
         if( this.returnAnimationEnabled ) {
            return returnTimer != null && returnTimer.isRunning();
         } else {
            //by default return the show animation isRunning state = false.
            return animationTimer != null && animationTimer.isRunning();
         }      
      }   
   }
   
   /**
    * Reveals the snapshot upward from the bottom edge at showY. Each tick recomputes the size from
    * elapsed time rather than adding a fixed step per tick.
    */
   private ActionListener getBottomToTopAnimation() {
   
      final ActionListener bottomToTopAnimationLogic = new ActionListener() {
         public void actionPerformed( ActionEvent e ) {
				// Timer ticks are not exact, so progress comes from the clock. A late tick simply
				// jumps to a larger size.
				long elapsed = System.currentTimeMillis() - animationStart;
				// Once the reveal time has passed, every tick re-shows the full contents until
				// elapsed also exceeds the reveal time plus showDelay.
				if ( elapsed > currentAnimationTime ) {
					//Scroll is over, show the full contents
					getContentPane().removeAll();
					getContentPane().add( contents );
					pack();
					// Subtracting the packed height keeps the bottom edge fixed at showY.
					setLocation(showX, showY - getSize().height  );
					setVisible(true);
					repaint();
					
					// With the defaults, a showDelay of 3000 ends the pause after 1000 + 3000 ms
					// of elapsed time.
					if ( elapsed > (currentAnimationTime + showDelay) ) {
						//Pause is over
						animationTimer.stop();
						animationTimer = null;
						
						// The show timer is stopped and set to null first, so isRunning falls
						// through to returnTimer.
						if( returnAnimationEnabled ) {
							//Set up the return animation
                        getContentPane().add(animatingSheet);                       
							// The return animation runs on a separate timer with its own start
							// time, so its progress restarts at zero.
							returnTimer = new Timer( ANIMATION_RETURN_DELAY, getBottomToTopAnimationReturn() );
                     animationReturnStart = System.currentTimeMillis();
							returnTimer.start();
						} else {
							// Without the return animation the dialog goes away at once, and the
							// final action runs right after dispose.
							getContentPane().removeAll();
							dispose();
							finalNotificationAction.doNotificationFinalAction();
						}
						
					}
					
				} else {
				   //Increase the height to scroll
					float progress = ( (float)elapsed ) / currentAnimationTime;
					// For example, at elapsed 250 of 1000 ms with a full height of 80, progress is
					// 0.25 and the height is 20.
					int animatingHeight = (int)( progress * ( tempWindowSize.getHeight() ) );
					// Keeps the sheet at least one pixel high, so the first frame, where progress
					// is near zero, never has an empty size.
					animatingHeight = Math.max( animatingHeight, 1 );
					animatingSheet.setAnimatingHeight( animatingHeight );
					pack();
					// pack has just resized the dialog to the sheet, so getHeight is the new frame
					// height and the bottom edge stays at showY.
					setLocation( showX, showY - getHeight() );
					setVisible(true);
					repaint();
				}
				
			}
      };
      return bottomToTopAnimationLogic;
      
   }
   
   /**
    * Same timing as the bottom-to-top reveal, but the top edge stays at showY while the height
    * grows downward.
    */
   private ActionListener getTopToBottomAnimation() {
   
      final ActionListener bottomToTopAnimationLogic = new ActionListener() {
         public void actionPerformed( ActionEvent e ) {
				long elapsed = System.currentTimeMillis() - animationStart;
				if ( elapsed > currentAnimationTime ) {
					//Scroll is over, show the full contents
					getContentPane().removeAll();
					getContentPane().add( contents );
					pack();
					setLocation(showX, showY );
					setVisible(true);
					repaint();
					
					if ( elapsed > (currentAnimationTime + showDelay) ) {
						//Pause is over
						animationTimer.stop();
						animationTimer = null;						
						
						if( returnAnimationEnabled ) {
							//Set up the return animation
                        getContentPane().add(animatingSheet);
                        
							returnTimer = new Timer( ANIMATION_RETURN_DELAY, getTopToBottomAnimationReturn() );
                     animationReturnStart = System.currentTimeMillis();
							returnTimer.start();
						} else {
							getContentPane().removeAll();
							dispose();
							finalNotificationAction.doNotificationFinalAction();
						}
					}
					
				} else {
			
					// Each tick trades the previous height for progress times the full height, for
					// example 40 of 80 at the halfway point.
					float progress = ( (float)elapsed ) / currentAnimationTime;
					int animatingHeight = (int)( progress * ( tempWindowSize.getHeight() ) );
					animatingHeight = Math.max( animatingHeight, 1 );
					animatingSheet.setAnimatingHeight( animatingHeight );
                                        animatingSheet.repaint();
					pack();
					// The location does not change during this reveal. Only the height that pack
					// picks up from the sheet grows.
					setLocation(showX, showY );
					setVisible(true);
					
					
					repaint();
				}
			
				
			}
      };
      return bottomToTopAnimationLogic;
   
   }
   
   /**
    * Reveals the snapshot left to right. The left edge stays at showX while the sheet width grows.
    */
   private ActionListener getLeftToRightAnimation() {
   
      final ActionListener leftToRightAnimationLogic = new ActionListener() {
         public void actionPerformed( ActionEvent e ) {
				long elapsed = System.currentTimeMillis() - animationStart;
				if ( elapsed > currentAnimationTime ) {
					//Scroll is over, show the full contents
					getContentPane().removeAll();
					getContentPane().add( contents );
					pack();
					// The full contents are placed at the same corner the reveal used, so the swap
					// does not move the dialog.
					setLocation( showX, showY );
					setVisible(true);
					repaint();
					
					if ( elapsed > (currentAnimationTime + showDelay) ) {
						//Pause is over
						animationTimer.stop();
						animationTimer = null;
						
						if( returnAnimationEnabled ) {
							//Set up the return animation
                        getContentPane().add(animatingSheet);                       
							returnTimer = new Timer( ANIMATION_RETURN_DELAY, getLeftToRightAnimationReturn() );
                     animationReturnStart = System.currentTimeMillis();
							returnTimer.start();
						} else {
							getContentPane().removeAll();
							dispose();
							finalNotificationAction.doNotificationFinalAction();
						}
					}
					
				} else {
               //Increase the width to scroll
					float progress = ( (float)elapsed ) / currentAnimationTime;
					// For example, at elapsed 500 of 1000 ms with a full width of 300, the width
					// is 150.
					int animatingWidth = (int)( progress * ( tempWindowSize.getWidth() ) );
					animatingWidth = Math.max( animatingWidth, 1 );
					animatingSheet.setAnimatingWidth( animatingWidth );
					// pack reads the sheet's preferred size, which is the same Dimension object
					// just updated, so the dialog resizes to the new width.
					pack();
					setLocation( showX, showY );
					setVisible(true);
					repaint();
				}
				
			}
      };
      return leftToRightAnimationLogic;
      
   }
   
   /**
    * Grows leftward from the right edge at showX. Unlike the other show listeners, it keeps the
    * sheet in place after the reveal instead of swapping in the live contents.
    */
   private ActionListener getRightToLeftAnimation() {
      final ActionListener rightToLefAnimationLogic = new ActionListener() {
         public void actionPerformed( ActionEvent e ){
				
				long elapsed = System.currentTimeMillis() - animationStart;
				if ( elapsed > currentAnimationTime ) {
					//Scroll is over, show the final position
					pack();
					// Subtracting the width keeps the right edge fixed at showX.
					setLocation( showX - getSize().width, showY );
					setVisible(true);
					repaint();
					
					if ( elapsed > (currentAnimationTime + showDelay) ) {
						//Pause is over - Stop the timer
						animationTimer.stop();
						animationTimer = null;
						
						if( returnAnimationEnabled ) {
							//Set up the return animation
							returnTimer = new Timer( ANIMATION_RETURN_DELAY, getRightToLeftAnimationReturn() );
							// Because the sheet was never removed, the return shrinks the same
							// sheet without re-adding it.
							animationReturnStart = System.currentTimeMillis();
							returnTimer.start();
						} else {
							getContentPane().removeAll();
							dispose();
							finalNotificationAction.doNotificationFinalAction();
						}
					}
				} else {
					//Increase the width to scroll
					float progress = ( (float)elapsed ) / currentAnimationTime;
					int animatingWidth = (int)( progress * ( tempWindowSize.getWidth() ) );
					animatingWidth = Math.max( animatingWidth, 1 );
					animatingSheet.setAnimatingWidth( animatingWidth );
					pack();
					// As the width grows, x moves left so the right edge stays at showX.
					setLocation( showX - getWidth(), showY );
					setVisible(true);
					repaint();
				}
				
			}
      };
      return rightToLefAnimationLogic;
   }
   
   /**
    * Shrinks the width back over ANIMATION_RETURN_TIME, keeping the right edge fixed at showX.
    */
   private ActionListener getRightToLeftAnimationReturn( ) {
      final ActionListener rightToLeftAnimationReturnLogic = new ActionListener(){
         public void actionPerformed( ActionEvent e ) {
            long elapsed = System.currentTimeMillis() - animationReturnStart;
            // On the first tick past the return time, the content pane is emptied, the dialog is
            // hidden and disposed, the timer is stopped and cleared, and the final action runs, in
            // that order.
            if ( elapsed > SlideInNotification.ANIMATION_RETURN_TIME ) {
               //Hide is Over, The return Animation also
               getContentPane().removeAll();
               setVisible(false);
               dispose();
               returnTimer.stop();
               returnTimer = null;
               finalNotificationAction.doNotificationFinalAction();
            } else {
               //Hide to the left the width progressively
               float progress = ( (float)elapsed ) / SlideInNotification.ANIMATION_RETURN_TIME;
               // Width falls linearly from full to zero, e.g. 200 wide at 1000 of 5000 ms gives
               // 200 - 0.2*200 = 160.
               int animatingWidth = (int)( tempWindowSize.getWidth() - progress * tempWindowSize.getWidth() );
               // Keeps at least one pixel of width in the last frames before the end.
               animatingWidth = Math.max( animatingWidth, 1 );
               animatingSheet.setAnimatingWidth( animatingWidth );
               pack();
               setLocation( showX - getWidth(), showY );
               setVisible(true);
               repaint();
            }
         }
      } ;
      return rightToLeftAnimationReturnLogic;
   }
   
   
   /**
    * Shrinks the width over ANIMATION_RETURN_TIME while the left edge stays at showX, so the right
    * side retracts toward it.
    */
   private ActionListener getLeftToRightAnimationReturn( ) {
      final ActionListener leftToRightAnimationReturnLogic = new ActionListener(){
         public void actionPerformed( ActionEvent e ) {
            long elapsed = System.currentTimeMillis() - animationReturnStart;
            if ( elapsed > SlideInNotification.ANIMATION_RETURN_TIME ) {
               //Hide is Over, The return Animation also
               getContentPane().removeAll();
               setVisible(false);
               dispose();
               returnTimer.stop();
               returnTimer = null;
               finalNotificationAction.doNotificationFinalAction();
            } else {
               //Hide to the right the width progressively
               float progress = ( (float)elapsed ) / SlideInNotification.ANIMATION_RETURN_TIME;
               // The same linear shrink as the right-to-left return, e.g. 2500 of 5000 ms halves
               // the width.
               int animatingWidth= (int)( tempWindowSize.getWidth() - progress * tempWindowSize.getWidth() );
               animatingSheet.setAnimatingWidth( animatingWidth );					
					pack();
					setLocation( showX, showY );
					setVisible(true);
               repaint();
            }
         }
      } ;
      return leftToRightAnimationReturnLogic;
   }
   
   
   /**
    * Shrinks the height with the top edge fixed at showY. Its length is currentAnimationTime, not
    * ANIMATION_RETURN_TIME.
    */
   private ActionListener getTopToBottomAnimationReturn( ) {
      final ActionListener topToBottomAnimationReturnLogic = new ActionListener(){
         public void actionPerformed( ActionEvent e ) {
            long elapsed = System.currentTimeMillis() - animationReturnStart;
            // With the default 1000 ms reveal, this return lasts about one second rather than
            // five.
            if ( elapsed > currentAnimationTime ) {
               //Hide is Over, The return Animation also
               getContentPane().removeAll();
               setVisible(false);
               dispose();
               returnTimer.stop();
               returnTimer = null;
               finalNotificationAction.doNotificationFinalAction();
            } else {
               float progress = ( (float)elapsed ) / currentAnimationTime;
               // For example, at elapsed 250 of 1000 ms with a full height of 80, the height is 80
               // - 20 = 60.
               int animatingHeight= (int)( tempWindowSize.getHeight() - progress * tempWindowSize.getHeight() );
               animatingSheet.setAnimatingHeight( animatingHeight );
					pack();
					setLocation( showX, showY );
					setVisible(true);
               repaint();
            
            }
         }
      } ;
      return topToBottomAnimationReturnLogic;
   }
   
   /**
    * Shrinks the height over ANIMATION_RETURN_TIME with the bottom edge fixed at showY, reversing
    * the upward reveal.
    */
   private ActionListener getBottomToTopAnimationReturn( ) {
      final ActionListener bottomToTopAnimationReturnLogic = new ActionListener(){
         public void actionPerformed( ActionEvent e ) {
            long elapsed = System.currentTimeMillis() - animationReturnStart;
            if ( elapsed > SlideInNotification.ANIMATION_RETURN_TIME ) {
               //Hide is Over, The return Animation also
               getContentPane().removeAll();
               setVisible(false);
               dispose();
               returnTimer.stop();
               returnTimer = null;
               finalNotificationAction.doNotificationFinalAction();
            } else {
               float progress = ( (float)elapsed ) / SlideInNotification.ANIMATION_RETURN_TIME;
               // For example, at elapsed 4000 of 5000 ms with a full height of 80, the height is
               // 16.
               int animatingHeight= (int)( tempWindowSize.getHeight() - progress * tempWindowSize.getHeight() );
               animatingSheet.setAnimatingHeight( animatingHeight );
					pack();
					// Re-anchoring to showY minus the new height keeps the bottom edge in place as
					// the dialog shrinks.
					setLocation( showX, showY - getHeight() );
					setVisible(true);
               repaint();
            }
         }
      } ;
      return bottomToTopAnimationReturnLogic;
   }
   
   
   public void windowOpened(WindowEvent windowEvent) {}

  public void windowActivated(WindowEvent windowEvent) {
     
  }
  /**
   * Whenever the dialog loses activation it is raised again, so it stays on top of other windows
   * while it is shown.
   */
  public void windowDeactivated(WindowEvent windowEvent) {
    toFront();
  }
  public void windowIconified(WindowEvent windowEvent) {}

  public void windowDeiconified(WindowEvent windowEvent) {}
  
  public void windowClosed(WindowEvent windowEvent) {}
  
  public void windowClosing(WindowEvent windowEvent) {}
   
   /**
    * A panel whose size is whatever the listeners last set. It draws the matching part of a
    * snapshot image from its top-left corner.
    */
   class AnimatingSheet extends JPanel {
   
      /**
       * The preferred, minimum and maximum sizes all return this same object, so pack always uses
       * the latest animated size.
       */
      private Dimension animatingSize = new Dimension(0,0);
      /**
       * Used as an x/y origin into the snapshot, width as x and height as y. Both stay 0 unless
       * setAnimatingYStart changes the y.
       */
      private Dimension animatingBounds = new Dimension(0,0);
      
      private BufferedImage offscreenImage;
      
      public AnimatingSheet() {
         setOpaque(false);
         setDoubleBuffered(true);
         setBackground( null );
      }
      
      /**
       * Reads the source's current size, which setContents has already set through pack, and
       * renders the snapshot at that size.
       */
      public void setSource( JComponent source ) {
         animatingSize.height = source.getHeight();
         animatingSize.width  = source.getWidth();
         
         makeOffscreenImage( source );
      }
      
      public void setAnimatingHeight( int h ) {
         animatingSize.height = h;
         this.setSize( animatingSize );
      }
      
      public void setAnimatingWidth( int w ) {
         animatingSize.width = w;
         this.setSize( animatingSize );
      }
      
      public void setAnimatingSize( int w, int h ){
         animatingSize.height = h;
         animatingSize.width = w;
         
         this.setSize( animatingSize );
      }
      
      public void setAnimatingYStart( int yStart ) {
         animatingBounds.height = yStart;
      }
      
      /**
       * Creates an image compatible with the default screen and fills it with the source's
       * background before painting the source. Pixels the source leaves unpainted therefore show
       * that colour.
       */
      private void makeOffscreenImage( JComponent source ) {  
         GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
         GraphicsConfiguration gfxConfig =
         ge.getDefaultScreenDevice().getDefaultConfiguration();
      
         // BufferedImage rejects a zero width or height, so the source must have a non-empty size
         // by this point.
         offscreenImage = gfxConfig.createCompatibleImage(
                             source.getWidth(),
                             source.getHeight() );
         Graphics2D offscreenGraphics = (Graphics2D)offscreenImage.getGraphics();
         offscreenGraphics.setColor( source.getBackground() );
         offscreenGraphics.fillRect( 0,0, source.getWidth(), source.getHeight() );
         
         // Paints the component once into the image. Frames then copy from this image instead of
         // laying the component out again.
         source.paint( offscreenGraphics );
      }
      
      /**
       * Returning the live Dimension lets setAnimatingWidth and setAnimatingHeight change the
       * result of the next pack without any further call.
       */
      public Dimension getPreferredSize(){
         return animatingSize;
      }
      
      public Dimension getMinimumSize(){
         return animatingSize;
      }
      
      public Dimension getMaximumSize(){
         return animatingSize;
      }
      
      /**
       * Goes straight to paint without clearing the background first, so the image fragment covers
       * the area directly.
       */
      public void update( Graphics g ){
         paint( g );
      }
      
      /**
       * Cuts a region the current animated size out of the snapshot, starting at the
       * animatingBounds origin. A 150x80 frame therefore shows the left 150 columns of the image.
       */
      public void paint( Graphics g ) {
         BufferedImage fragment = offscreenImage.getSubimage(
                                  animatingBounds.width,
                                  animatingBounds.height,
                                  animatingSize.width,
                                  animatingSize.height);
         g.drawImage( fragment,0,0, this );
      
      }
   
      
      
      
   }
   
   
}
