/*
 * Drives the startup sequence before the main menu: a timed splash, a language picker, then a
 * sound on/off prompt, tracked by the state field. The first call to update loads the splash and
 * starts its countdown, and update advances once that countdown runs out. From there advanceState
 * builds each step's menu, and at the end it hands control to a new ScreenMenu. Key input is
 * ignored while ScreenManager.state is non-zero, and paintItem draws items with a transition
 * offset and a horizontal wobble on the focused item.
 */
package sk.minotra.game2;

import engine.graphics.Graphics;
import engine.input.KeyEvent;
import engine.input.Keys;
import engine.util.RecordManager;

public final class GameScreen2 implements Screen, MenuListener, MenuItemPainter, Updatable {

	private MyApplication app;
	private Menu menu;
	/** 0 finished, 1 loading, 2 language menu, 3 sound choice, 4 splash, 5 title */
	private int state;
	/**
	 * Milliseconds left on the splash; update subtracts each frame's delta from it.
	 */
	private int timer;
	
	/** info text pre hlavne menu*/
	private String text;
    /**
     * Largest horizontal wobble, in pixels, added to the focused item's x.
     */
    private int optionCount = 4;
    /**
     * True while the wobble runs back from optionCount toward zero.
     */
    private boolean scrolling = false;
    private int textX, textY;
	
	public GameScreen2() {
		app = MyApplication.getInstance();
		state = 1;
	}

	public void onStart() {
	}

	public void onFinish() {
	}

	public void update(long delta) {
        // Only the splash is timed: after 3000 ms of accumulated delta the timer reaches zero or
        // below and the step advances.
        if (state == 4 && timer > 0){
        	timer -= delta;
            if (timer <= 0){
            	advanceState();
            }
        }
    	
		app.repaint();
		// State 1 exists only until the first update, which loads screen size and splash and
		// starts the 3000 ms splash countdown.
		if (state == 1){
			Resources.loadScreenSize();
			Resources.loadSplash();
			state = 4;
			timer = 3000;
			app.repaint();
		}
		
		ScreenManager.update();		
	}

	public void render(Graphics g) {
		switch (state) {
		case 5:
			g.setColor( 0x4AF9FA );
			g.fillRect( 0, 0, Resources.screenWidth, Resources.screenHeight );
			Strings.drawString(g, 0, 0, "TITLE");

			break;
		case 3:
			g.setColor( 0xFF );
			g.fillRect( 0, 0, Resources.screenWidth, Resources.screenHeight );
			Resources.menuBackgroundImage.draw(g, 0, 0 );
			menu.draw(g);
			Resources.drawBottomLeftIcon(g, Resources.okIcon);
			Resources.drawBottomRightIcon(g, Resources.cancelIcon);
			break;
		case 4:
			g.setColor( 0xFF0000 );
			g.fillRect( 0, 0, Resources.screenWidth, Resources.screenHeight );
			Resources.splashImage.draw(g, 0, 0);
			break;		
		case 2:
			g.setColor(0);
			g.fillRect(0, 0, Resources.screenWidth, Resources.screenHeight);
			
			Resources.menuBackgroundImage.draw(g, 0, 0);

			
			if (Resources.screenWidth <= 176){
				//vykresli box s textom
				Resources.drawTiledBox(g, Resources.tabulaImage, Resources.menuOffsetX, Resources.menuOffsetY, Resources.colCount, Resources.rowCount);
			}
			menu.draw(g);	
			if (!Resources.touchScreen){
				Resources.drawBottomLeftIcon(g, Resources.okIcon);				
			}
		}
	}
	
	/**
	 * In the language step the chosen item's index becomes the language; every activation then
	 * starts hiding this screen.
	 */
	public void activateMenuItem(int index) {
		if (state == 2) {
			Strings.language = index;
		}
		ScreenManager.startHide( this );
	}
	
	/**
	 * Moves splash (4) to language menu (2), to sound prompt (3), to main menu (0), rebuilding the
	 * menu and starting a show transition each time; any other state only resets the timer.
	 */
	private void advanceState() {
		timer = 3000; 
		switch (state) {
		case 4:
			menu = Menu.getInstance();
			menu.setListener(this);
			menu.setRenderer(this);

			menu.clear();
			Resources.loadMenu();
			Resources.layoutGrid();
			Resources.layoutMenu();
			int stringWidth, x;
			int fontHeight, spacing, height, offsetY;
			
			// Screens at least 240 wide space rows by a font height, smaller ones by 5. All six
			// items share the width of "ENGLISH" and are centred as a block above bottomY:
			// fontHeight 12, spacing 5 and bottomY 200 give height 102, so rows start at 49, 66,
			// 83 and so on.
			spacing = (Resources.screenWidth >= 240 ? Strings.getFontHeight() : 5);
			stringWidth = Strings.stringWidth("ENGLISH");
			fontHeight = Strings.getFontHeight();				
			x = (Resources.screenWidth - stringWidth) / 2;
			height = 6 * (fontHeight + spacing);
			offsetY = (Resources.bottomY - height) / 2;

			menu.addItem(new MenuItem(Strings.getLanguageName(22), x, offsetY, stringWidth, fontHeight));
			offsetY +=  fontHeight + spacing;
			menu.addItem(new MenuItem(Strings.getLanguageName(23), x, offsetY, stringWidth, fontHeight));
			offsetY +=  fontHeight + spacing;
			menu.addItem(new MenuItem(Strings.getLanguageName(24), x, offsetY, stringWidth, fontHeight));
			offsetY +=  fontHeight + spacing;
			menu.addItem(new MenuItem(Strings.getLanguageName(25), x, offsetY, stringWidth, fontHeight));
			offsetY +=  fontHeight + spacing;
			menu.addItem(new MenuItem(Strings.getLanguageName(26), x, offsetY, stringWidth, fontHeight));
			offsetY +=  fontHeight + spacing;
			menu.addItem(new MenuItem(Strings.getLanguageName(27), x, offsetY, stringWidth, fontHeight));
			

			ScreenManager.startShow( this );
			app.repaint();
			state = 2;
			break;
			
		case 2:
			Resources.releaseSplash();

			text = Strings.getText(1);
			// Shifting right by one halves, so bottomY 200 and font height 12 give textY 94.
			textY = ((Resources.bottomY - Strings.getFontHeight()) >> 1);
			textX = ((Resources.screenWidth - Strings.stringWidth(text)) >> 1);

			menu.clear();

			menu.addItem(new MenuItem(Strings.getText(1), 
					textX, textY, Strings.stringWidth(text), Strings.getFontHeight()));
			ScreenManager.startShow( this );
			app.repaint();
			state = 3;
			break;
			
		case 3:
	
			// The new ScreenMenu becomes both the current and the menu screen, and state 0 makes
			// render draw nothing here.
			MyApplication.currentScreen = MyApplication.menuScreen = new ScreenMenu();	
			MyApplication.pendingScreen = null;
			state = 0;
			
			System.gc();			
		}
	}

	public void pointerPressed(int x, int y) {
		// Any tap marks the device as touch-driven, which hides the OK icon in the language menu
		// and stops the item wobble.
		Resources.touchScreen = true;
		if (state == 2) {
			menu.pointerPressed(x, y);
			return;
		} else if (state == 3) {
			KeyEvent ev = new KeyEvent();
			// The left button goes through handleKey as the left soft key, which switches sound on
			// and selects the item, then the step advances directly.
			if (Resources.isLeftButtonPressed(x, y)) {
				ev.keyCode = Keys.LEFT_SOFT;
				handleKey(ev);
				advanceState();
				return;
					
			} else if (Resources.isRightButtonPressed(x,y)){
				Profile.soundOn = false;
				advanceState();
				return;
			}
		} 
		if (state == 4) {
			advanceState();
			return;
		}
	}

	public void handleKey(KeyEvent ev) {
		// Keys are dropped while ScreenManager.state is non-zero.
		if (ScreenManager.state != 0) {
			return;
		}
		switch (state) {
		case 2:
			if (ScreenManager.state == 0) {
				if (ev.keyCode == Keys.LEFT_SOFT) {
					menu.selectFocused();
				} else {
					menu.handleKey(ev);
				}
			}
			break;
		case 3:
			// The menu sees each key first; left soft then means sound on, while right soft, fire
			// (game action 8) or key '5' (code 53) mean sound off, and either choice selects the
			// focused item.
			menu.handleKey(ev);	
			if (ev.keyCode == Keys.LEFT_SOFT) {
				Profile.soundOn = true;
				menu.selectFocused();
			} else if (ev.keyCode == Keys.RIGHT_SOFT || ev.gameAction == 8 || ev.keyCode == 53) {
				Profile.soundOn = false;
				menu.selectFocused();
			}
			break;				
		
		case 4:
		case 5:
			// fire action, key '5' or 'd' skips the screen
			if (ev.gameAction == 8 || ev.keyCode == 53 || ev.keyCode == 100) {
				advanceState();
			}
			break;
		}
	}
	
	public void onEvent(int event) {
	}
	
	public void onPause() {
	}
	public void paintItem(Graphics g, MenuItem item, boolean focus) {
		// During a transition the offset is the interpolated value of y at ScreenManager.time
		// minus y itself; otherwise it is zero.
		item.offsetY = 0;
		
		if (ScreenManager.state != 0) {
			item.offsetY = -item.getY() + RecordManager.interpolate(ScreenManager.time, ScreenManager.duration, item.getY());
		}
		
		int scroll = 0;
		
		// A focused item sways between 0 and optionCount pixels over 10 units of menu.animTime,
		// reversing and restarting animTime at each end; the sound prompt stays still.
		if (state != 3) {		
			if (focus) { 
				// focused item slides back and forth horizontally
				if (scrolling) {
					scroll = (optionCount - RecordManager.interpolate((menu.animTime), 10, optionCount));					
				} else {
					scroll = (RecordManager.interpolate((menu.animTime), 10, optionCount));
				}				
				
				if (scroll == optionCount && !scrolling){
					scrolling = true;
					menu.animTime = 0;
				} else if (scroll == 0 && scrolling){
					scrolling = false;
					menu.animTime = 0;
				}
			}
		}
		
		int width = Strings.stringWidth(item.text);
		// Centres the text in the item: item width 80 and text width 60 give sx 10.
		int sx = (item.width - width) / 2;
	
		if (Resources.touchScreen){
			Strings.drawString( g, item.getX() + sx, item.getY(), item.text );
		} else {
			Strings.drawString( g, item.getX() + sx + scroll, item.getY(), item.text );
		}
		
	}

	public void reset() {
		// Each reset moves the startup sequence one step on.
		advanceState();
		
	}
}
