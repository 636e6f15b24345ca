/*
 * Runs the game's menu screens as one mode-driven state machine: a loading step, the main menu,
 * instructions, options, about, level select, an exit prompt and a restart prompt. A mode change
 * is requested by storing a target in iNextMode and calling ScreenManager.startHide(this). reset()
 * then copies it into iMode and runs the matching prepare method, which rebuilds the shared Menu
 * and calls ScreenManager.startShow. Menu is given this object as renderer and listener, so
 * paintItem draws each item and activateMenuItem receives selections. Touch input is turned into
 * synthetic key events and passed through handleKey, and scroll state for the instructions text
 * lives in static fields.
 */
package sk.minotra.game2;

import framework.app.BaseApplication;
import engine.graphics.Graphics;
import engine.input.KeyEvent;
import framework.input.AOKeyEvent;
import framework.input.AOKeyState;
import engine.debug.Log;
import engine.util.RecordManager;

/**
 * Acts as the Screen, the Menu's listener and item painter, and an Updatable, so update, render,
 * handleKey, paintItem and activateMenuItem all branch on the same iMode value.
 */
public final class ScreenMenu implements Screen, MenuListener, MenuItemPainter, Updatable {
	/**
	 * Mode ids held in iMode and iNextMode. iMode is also set to 0 once a game screen replaces
	 * this one, and no switch in this class handles 0.
	 */
	private static final int MODE_LOADING_RES = 1;
	private static final int MODE_MAIN_MENU = 2;
	private static final int MODE_OPTIONS_MENU = 3;
	private static final int MODE_INSTRUCTIONS = 4;
	private static final int MODE_ABOUT = 5;
	
	private static final int MODE_LEVEL_MENU = 7;
	private static final int MODE_PAUSE = 9;
	private static final int MODE_CONFIRM_RESTART = 10;

	/**
	 * Indices used by activateMenuItem to dispatch main menu picks. They must match the order in
	 * which prepareMainMenu adds its items. Play is tested as the literal 0.
	 */
	private int playItemIndex, instructionsItemIndex, optionsItemIndex;
	/**
	 * Set by prepareStartMenuItems. activateMenuItem compares only cancelItemIndex and tests
	 * confirm as the literal 0.
	 */
	private int confirmItemIndex, cancelItemIndex;

	/**
	 * Mode that is drawn and handled now. The constructor starts it at MODE_LOADING_RES.
	 */
	private int iMode;
	/**
	 * Pending mode, written just before startHide and applied only when reset() runs.
	 */
	private int iNextMode;
	
	/**
	 * Shared Menu singleton. It stays null until the loading step of update assigns it, and every
	 * prepare method and the end of update depend on it.
	 */
	private Menu menu = null;
	private MyApplication	app = null;

	// instructions text offset when scrolled by keys
	private static int textScrollY;
	
	/**
	 * Positions of the instructions scroll arrows, set by prepareInstructions. paintItem draws at
	 * them and pointerPressed hit-tests against them.
	 */
	private static int upArrowY;
	private static int leftArrowX;
	private static int downArrowY;
	private static int rightArrowX;
	
	/**
	 * Set by prepareMainMenu. paintItem draws the logo here, shifted by the slide offset during
	 * transitions.
	 */
	private int logoY;
	private int logoX;

	/**
	 * Level-screen positions of the play button and of the optional achvPlay5Image. The latter
	 * pair is assigned only when that image is shown.
	 */
	private int startItem_PlayX, startItem_PlayY;
	private int startItem_AboutX, startItem_AboutY;

	/**
	 * Shared y of both level arrows and their x positions, computed around the thumbnail in
	 * prepareLevelMenuItems.
	 */
	private int startItem_ArrowY;
	private int startItem_LeftX;
	private int startItems_RightX;
	
	/**
	 * Top-left of the level thumbnail.
	 */
	private int iItemRowY;
	private int iItemRowX;

	private int starStatuC_X, starStatuC_Y;
	private int starStatuC_RowPadding;
	private int starStatuC_I;
	private int starStatuC_RowCount;
	
	/**
	 * Coin image and score text positions inside the score box.
	 */
	private int iPosTextXCoin;
	private int iPosTextYCoin;
	private int iPosYCoin;
	private int iPosXCoin;
	
	// vertical gap between the parts of the level screen
	private int itemSpacing;

	/**
	 * Level shown on the level screen. paintItem copies menu.highlighted into it, and
	 * activateMenuItem and drawMenuLines read it.
	 */
	private static int levelIndex;
	/**
	 * True only until the first loading step, so later loads raise the loading flag and repaint
	 * first.
	 */
	private static boolean firstRun = true;
	/**
	 * Level to re-highlight when the level menu is rebuilt, for example after returning from the
	 * about page.
	 */
	private static int selectedItem;
	
	// variables dealing with scrolling of menu items horizontally
	private int menuScrollRange = 4;
	/**
	 * Flipped by paintItem whenever the swing reaches either end, with menu.animTime reset to 0 so
	 * the interpolation restarts.
	 */
	private boolean menuScrollingBack = false; // if false, scroll forward

	/**
	 * Polled for held keys, so scrolling keeps going while a key stays down.
	 */
	private AOKeyState keyState;
	/**
	 * Reused for every synthetic key event that pointerPressed sends to handleKey.
	 */
	private AOKeyEvent keyEvent;

	// table scrolling variables

	private static int listHeight;		// whole list height
	/**
	 * Visible panel height (tile height times rowCount). The lowest allowed tableScrollY is
	 * -(listHeight - tableHeight).
	 */
	private static int tableHeight;		
	private static int tableScrollY = 0;		// how much table is moved up/down
	private static int lastPointerY = 0;	// last pointer position
	private static int scrollVelocity = 0;	// scroll speed
	/**
	 * Subtracted from the speed on each update. A fling of 7 moves 7, 5, 3 and 1 pixels, then
	 * stops: 16 in total.
	 */
	private static int scrollFriction = 2;	
	
	/**
	 * Set when a press lands on a scroll arrow and cleared in pointerReleased. While set, update
	 * scrolls half a line per call.
	 */
	private boolean pressedDownArrow = false;
	private boolean pressedUpArrow = false;
	
	/**
	 * Loads nothing itself. Resources and the Menu are set up on the first update, in loading
	 * mode.
	 */
	public ScreenMenu() {
		Log.enter(0, "ScreenMenu", "ScreenMenu()");
		app = MyApplication.getInstance();
		levelIndex = 0;
		iMode = MODE_LOADING_RES;
		keyState = BaseApplication.getInstance().getInput().getKeyState();
		keyEvent = new AOKeyEvent();
		Log.leave(0, "ScreenMenu", "ScreenMenu()");
	}

	/**
	 * The loading mode is absent from this switch because update prepares the main menu itself.
	 * Each prepare method clears the menu, adds items and starts the show transition.
	 */
	public final void reset() {		
		iMode = iNextMode;
		// init resources of the new mode
		switch (iMode) {
		case MODE_MAIN_MENU:
			prepareMainMenu();
			break;
		case MODE_OPTIONS_MENU:
			prepareOptionsMenu();
			break;
		case MODE_INSTRUCTIONS:
			prepareInstructions();
			break;
		case MODE_ABOUT:
			prepareAbout();
			break;
		case MODE_LEVEL_MENU:
			prepareLevelMenuItems();
			break;
		case MODE_PAUSE:
			preparePauseMenu();
			break;
		case MODE_CONFIRM_RESTART:
			prepareStartMenuItems();
			break;
		}
	}

	public final void onStart() {
		app.repaint();
	}

	public final void onFinish() {
	}

	/**
	 * Loading runs to completion within a single call. Instructions mode scrolls by held keys,
	 * held arrows or momentum. Afterwards ScreenManager is advanced while a transition or a menu
	 * animation is in progress.
	 */
	public final void update(long timeElapsed) {
		switch (iMode) {
		case MODE_LOADING_RES: {
			Log.enter(0, "ScreenMenu", "updateModeLoadingRes()");
			
			// Assigns and tests at once. On loads after the first, the loading flag is raised and
			// a repaint is requested before the heavy work; on the first load neither happens.
			if (MyApplication.loading = !firstRun)
				BaseApplication.getInstance().repaint();
			
			firstRun = false;
			
			// Layout must be computed before prepareMainMenu, which reads image sizes from
			// Resources.
			Resources.loadMenu();
			Resources.computeLayout();
			
			menu = Menu.getInstance();
			menu.setRenderer(this);
			menu.setListener(this);

			// Builds the main menu directly instead of going through reset(), then sets iMode to
			// main menu at the end.
			prepareMainMenu();
			// The music is stopped before play(0, -1) so it starts over instead of being started
			// twice.
			if (Profile.soundOn) {
				MyApplication.music.stop();
				MyApplication.music.play(0, -1);
			}			
			
			MyApplication.loading = false;

			app.repaint();
			
			iMode = MODE_MAIN_MENU;
			Log.leave(0, "ScreenMenu", "updateModeLoadingRes()");
			break;
		}
		// Keyboard devices scroll textScrollY by half a line per update while an up or down key is
		// held.
		case MODE_INSTRUCTIONS:
			if (!Resources.touchScreen) {
				if (keyState.isKeyDown(50) || keyState.isKeyDown(1)
						|| keyState.isKeyDown(116) || keyState.isKeyDown(101)) {
					textScrollY -= TextUtil.getLineHeight() >> 1;
					if (textScrollY < 0) {
						textScrollY = 0;
					}
				} else
					if (keyState.isKeyDown(56) || keyState.isKeyDown(6)
							|| keyState.isKeyDown(98) || keyState.isKeyDown(120)) {
						// Overflow height, in pixels, the text can scroll. For example, a 12 px
						// line height, 20 lines and a 40 px tile give 240 - 60 = 180, so
						// textScrollY moves in 6 px steps between 0 and 180.
						int rows = TextUtil.getLineHeight() * Resources.menuLines.size()
								- Resources.tabulaImage.getHeight() * 3 / 2;

						if (rows > 0) {
							textScrollY += (TextUtil.getLineHeight() >> 1);

							if (textScrollY > rows) {
								textScrollY = rows;
							}
						}
					}
			} else {

				// Touch devices scroll tableScrollY, which is 0 or negative: a held arrow moves it
				// half a line, and otherwise any leftover drag velocity keeps it moving.
				if (pressedDownArrow) {
					tableScrollY -= (TextUtil.getLineHeight() >> 1);
					// Lower bound. With listHeight 300 and tableHeight 200, the text can move up
					// at most 100 px.
					if (tableScrollY < -(listHeight - tableHeight)) {
						tableScrollY = -(listHeight - tableHeight);
					}
				} else if (pressedUpArrow) {
					tableScrollY += (TextUtil.getLineHeight() >> 1);
					if (tableScrollY > 0) {
						tableScrollY = 0;
					}
				} else if (scrollVelocity > 0) {
					tableScrollY += scrollVelocity;
					scrollVelocity -= scrollFriction;
					if (scrollVelocity < 0) {
						scrollVelocity = 0;
					}
					if (tableScrollY > 0) {
						tableScrollY = 0;
						scrollVelocity = 0;			
					}			
				} else if (scrollVelocity < 0) {
					tableScrollY += scrollVelocity;
					scrollVelocity += scrollFriction;
					if (scrollVelocity > 0) {
						scrollVelocity = 0;
					}
					if (tableScrollY < -(listHeight - tableHeight)) {
						tableScrollY = -(listHeight - tableHeight);
						scrollVelocity = 0;
					}
				}
			}
			
			// Repaints on every update in this mode, so scrolling stays visible even without
			// input.
			app.repaint();
			break;
		default:
			break;
		}
		// A nonzero ScreenManager.state is treated as an active transition; handleKey ignores
		// input in the same condition.
		if (ScreenManager.state != 0 || menu.isAnimating()) {
			ScreenManager.update();
			app.repaint();
		}
	}

	/**
	 * Stacks the logo and three buttons centered horizontally, spaced by padding. For example,
	 * bottomY 300, button height 40, padding 10 and logo height 80 give logoY 40 and buttons at y
	 * 130, 180 and 230.
	 */
	private void prepareMainMenu() {
		menu.clear();

		int padding = 10;
		int itemWidth = Resources.menuItemImage.getWidth();		
		int itemHeight = Resources.menuItemImage.getHeight();		
		int logoWidth = Resources.logoImage.getWidth();		
		int logoHeight = Resources.logoImage.getHeight();		
		
		// Tiny screens use a 1 px gap so the stack fits.
		if (Resources.screenWidth <= 128) {
			padding = 1;
		}
		
		int x = (Resources.screenWidth - itemWidth) >> 1;
		int y = (Resources.bottomY - 3 * (itemHeight + padding) - logoHeight + padding) / 2;
		
		logoY = y;
		logoX = (Resources.screenWidth - logoWidth) >> 1;
		y += logoHeight + padding;
		
		// The first item is play, so its index is 0. The indices stored below must follow this add
		// order.
		MenuItem menuItem = new MenuItem(Strings.getText(2), x, y, itemWidth, itemHeight);
		menu.addItem(menuItem);

		y += itemHeight + padding;

		playItemIndex = 0;

		menuItem = new MenuItem(Strings.getText(3), x, y, itemWidth, itemHeight);
		menu.addItem(menuItem);

		y += itemHeight + padding;
		instructionsItemIndex = 1;

		menuItem = new MenuItem(Strings.getText(6), x, y, itemWidth, itemHeight);
		menu.addItem(menuItem);
		optionsItemIndex = 2;
		
		ScreenManager.startShow(this);
	}

	/**
	 * Each visible mode paints the background, then the menu (whose items come back through
	 * paintItem), then the soft-key icons for that mode. Loading paints nothing.
	 */
	public final void render(Graphics g) {

		switch (iMode) {
		case MODE_INSTRUCTIONS: {
			drawBackground(g);
			
			menu.draw(g);
			Resources.drawBottomRightIcon(g, Resources.backIcon);
			break;
		}
		case MODE_ABOUT:
			drawBackground(g);
			
			menu.draw(g);
			Resources.drawBottomRightIcon(g, Resources.backIcon);
			break;
		case MODE_MAIN_MENU: {
			
			drawBackground(g);
			
			menu.draw(g);
			
			// The left icon shows the current sound state, which the left soft key toggles in
			// handleKey.
			if (Profile.soundOn)
				Resources.drawBottomLeftIcon(g, Resources.musicOnIcon);
			else
				Resources.drawBottomLeftIcon(g, Resources.musicOffIcon);
			
			Resources.drawBottomRightIcon(g, Resources.exitIcon);
			
			break;
		}
		case MODE_OPTIONS_MENU: {
			drawBackground(g);
			menu.draw(g);
			Resources.drawBottomRightIcon(g, Resources.backIcon);
			break;
		}
		case MODE_LEVEL_MENU:
			drawBackground(g);
			menu.draw(g);
			Resources.drawBottomRightIcon(g, Resources.backIcon);
			Resources.drawBottomLeftIcon(g, Resources.infoIcon);
			break;
		case MODE_PAUSE:
			drawBackground(g);
			
			menu.draw(g);
			Resources.drawBottomLeftIcon(g, Resources.okIcon);
			
			Resources.drawBottomRightIcon(g, Resources.cancelIcon);
			break;
		case MODE_CONFIRM_RESTART:
			drawBackground(g);
			
			menu.draw(g);
			Resources.drawBottomRightIcon(g, Resources.backIcon);
			break;
		case MODE_LOADING_RES:
			break;
		}
	}

	/**
	 * Fills the screen with a solid color first so areas the background image does not cover are
	 * still painted, then centers the image at the top.
	 */
	private static void drawBackground(Graphics g) {
		g.setColor(0x05B2E8);
		g.fillRect(0, 0, Resources.screenWidth, Resources.screenHeight);
		
		Resources.menuBackgroundImage.draw(g, (Resources.screenWidth - Resources.menuBackgroundImage.getWidth()) / 2, 0);
	}

	/**
	 * Has three branches. The level screen draws a whole page only for the highlighted item.
	 * Instructions, options and about draw one panel under their single title item. The main,
	 * pause and restart lists draw buttons that slide in and swing.
	 */
	public final void paintItem(Graphics g, MenuItem menuItem, boolean bHighlight) {
		if (iMode == MODE_LEVEL_MENU) {
			if (bHighlight)
			{
				int width = Resources.tabulaImage.getWidth() * Resources.colCount;
				
				menuItem.offsetX = 0;
				
				// During a transition, the offset is -width plus the interpolated part of width,
				// and it is negated below. So the page is drawn up to one panel width to the right
				// and closes in as the interpolation grows.
				if (ScreenManager.state != 0) {
					if (Resources.slideTransitions) {
						menuItem.offsetX = -width +
									(RecordManager.interpolate(ScreenManager.time, ScreenManager.duration, width));
					}
				} else {
					// calculate delta between scrollings and use it for offsets combined with modulo remainder...
					int scrollX2 = (((Resources.screenWidth - menuItem.width) >> 1)
							- menu.getItem(menu.highlighted).x);

					int scrollRange2 = (((Resources.screenWidth - menuItem.width) >> 1)
							- menu.getItem(menu.previous).x);

					int delta = (scrollX2 - scrollRange2);
					
					// activateMenuItem starts the level stored here, so it follows whichever page
					// was painted last.
					levelIndex = menu.highlighted;
					
					scrollX2 = (scrollX2 - delta) + RecordManager.interpolate(menu.animTime, 10, delta);
					
					menuItem.offsetX = (scrollX2);
				}
				
				// Negated so that every draw call below can simply add offsetX.
				menuItem.offsetX = -menuItem.offsetX;
				
				// draw background
				if (!Profile.openGame[menuItem.index])
					drawBackground(g);
				
				// Draws the panel, title bar, centered level name, thumbnail and both arrows, all
				// shifted by the same offsetX.
				Resources.drawTiledBox(g, Resources.tabulaImage, Resources.menuOffsetX + menuItem.offsetX, Resources.menuOffsetY, Resources.colCount, Resources.rowCount);
				// draw title button
				Resources.menuItemImage.draw(g, Resources.titleX + menuItem.offsetX, Resources.titleY);
				// draw name of the current level
				
				int levelNameWidth = Strings.stringWidth(menuItem.text);
				int x = menuItem.offsetX + ((menuItem.width - levelNameWidth) >> 1);
				
				Strings.drawString(g, menuItem.getX() + x, menuItem.getY(), menuItem.text);
				// draw level thumbnail
				Resources.achvPictures[menuItem.index].draw(g, iItemRowX + menuItem.offsetX, iItemRowY);
				// draw arrows
				Resources.drawSpriteFlags(g, Resources.achvArrowsImage, 0x1, startItem_LeftX + menuItem.offsetX, startItem_ArrowY, false, true);
				Resources.drawSpriteFlags(g, Resources.achvArrowsImage, 0x1, startItems_RightX + menuItem.offsetX, startItem_ArrowY, false, false);
				
				
				if (Profile.openGame[menuItem.index]) {
					// draw score box
					String s = Integer.toString(Profile.levelScores[menuItem.index]);
					// Box width in tiles is starStatuC_I plus the text width in tiles plus 3. With
					// I 6, text 30 px and tile 8 px, that is 6 + 3 + 3 = 12 tiles.
					starStatuC_RowCount = starStatuC_I + Resources.statusFont.stringWidth(s) / Resources.achvBackImage.getWidth() + 3; 
					
					Resources.drawTiledBox(g, Resources.achvBackImage, starStatuC_X + menuItem.offsetX, starStatuC_Y, starStatuC_RowCount, starStatuC_RowPadding);
					// draw coin
					Resources.coinImage.draw(g, iPosXCoin + menuItem.offsetX, iPosYCoin);
					// draw coin amount
					Resources.statusFont.drawString(g, iPosTextXCoin + menuItem.offsetX, iPosTextYCoin, s);
					// draw play button
					Resources.playButtonImage.draw(g, startItem_PlayX + menuItem.offsetX, startItem_PlayY);
					
					// Same condition that prepareLevelMenuItems uses before assigning
					// startItem_AboutX/Y, so this image is drawn only where those positions were
					// set.
					if (!Resources.touchScreen && Resources.screenWidth > 176 && Resources.achvPlay5Image != null)
						Resources.achvPlay5Image.draw(g, startItem_AboutX + menuItem.offsetX, startItem_AboutY);
					
				} else {
					// locked level: box with a lock, centered
					int fillWidth = Resources.achvBackImage.getWidth() * (Resources.menuCols + 2);
					int fillHeight = Resources.achvBackImage.getHeight() * (Resources.menuRows + 2);
					
					x = (Resources.screenWidth - fillWidth) >> 1;
					
					int y = (Resources.tabulaImage.getHeight() * Resources.rowCount - Resources.achvPictures[0].getHeight() - fillHeight) / 3;
					y = iItemRowY + Resources.achvPictures[0].getHeight() + y;
					
					int lockX = (fillWidth - Resources.iconsImage.getWidth()) >> 1;
					int lockY = (fillHeight - Resources.iconsImage.getHeight()) >> 1;

					Resources.drawTiledBox(g, Resources.achvBackImage, x + menuItem.offsetX, y, Resources.menuCols + 2, Resources.menuRows + 2);

					// draw lock
					Resources.drawSprite(g, Resources.iconsImage, Resources.lockIcon, x + lockX + menuItem.offsetX, y + lockY);
				}
			}
		} else if (iMode == MODE_INSTRUCTIONS || iMode == MODE_OPTIONS_MENU || iMode == MODE_ABOUT) {
			// y is the slide offset. During a transition it starts at minus the panel height plus
			// the interpolated part of it.
			int y = 0;
			int itemHeight = Resources.tabulaImage.getHeight() * Resources.rowCount + 5;
			if (Resources.slideTransitions && ScreenManager.state != 0) {
				y = -itemHeight + (RecordManager.interpolate(ScreenManager.time, ScreenManager.duration, itemHeight));
			}
			
			// These modes hold one item, index 0, so the panel and title text are drawn once.
			if (menuItem.index == 0) {
				Resources.drawTiledBox(g, Resources.tabulaImage, Resources.menuOffsetX, Resources.menuOffsetY + y, Resources.colCount, Resources.rowCount);
			}
			
			int width = Strings.stringWidth(menuItem.text);
			int x = (menuItem.width - width) >> 1;
			int textY = (menuItem.height - Strings.getFontHeight()) >> 1;
			
			// draw title button
			Resources.menuItemImage.draw(g, Resources.titleX, Resources.titleY + y);
			if (menuItem.index == 0) {
				Strings.drawString(g, menuItem.getX() + x, menuItem.getY() + y + textY, menuItem.text);
			}
			
			if (iMode == MODE_INSTRUCTIONS) {
				
				// The clip hides lines scrolled outside the panel's text area. It is reset right
				// after the loop so later drawing is not cut off.
				g.setClip(0, Resources.textTop, Resources.screenWidth, ((Resources.rowCount - 1) * Resources.tabulaImage.getHeight()) - TextUtil.getLineHeight() + y);
				int lineY;
				// Both offsets move the text up: tableScrollY is 0 or negative and is added, while
				// textScrollY is 0 or positive and is subtracted.
				if (Resources.touchScreen)
					lineY = Resources.textTop + y + tableScrollY;
				else
					lineY = Resources.textTop + y - textScrollY;

				for (int i = 0; i < Resources.menuLines.size(); i++ ) {
					String s = (String)(Resources.menuLines.elementAt(i));
					
					width = TextUtil.stringWidth(s);
					// Each wrapped line is centered on its own, and Resources.textX is overwritten
					// as a side effect.
					Resources.textX = (Resources.screenWidth - width) / 2; 
					TextUtil.drawString(g, Resources.textX, lineY, s);
					lineY += TextUtil.getLineHeight();
				}

				// reset clip
				g.setClip(0, 0, Resources.screenWidth, Resources.screenHeight);
				
				// The up arrow shows unless the offset is at the top. The down arrow shows unless
				// it equals the bottom bound that update and pointerReleased clamp to.
				if (Resources.touchScreen) {
					if (tableScrollY != 0)
						Resources.drawSpriteFlags(g, Resources.achvArrowsImage, 0, leftArrowX, upArrowY + y, false, false);
					if (tableScrollY != -(listHeight - tableHeight))
						Resources.drawSpriteFlags(g, Resources.achvArrowsImage, 0, rightArrowX, downArrowY + y, true, false);
				} else {
					if (textScrollY != 0)
						Resources.drawSpriteFlags(g, Resources.achvArrowsImage, 0, leftArrowX, upArrowY + y, false, false);
					if (textScrollY != TextUtil.getLineHeight() * Resources.menuLines.size() - Resources.tabulaImage.getHeight() * 3 / 2)
						Resources.drawSpriteFlags(g, Resources.achvArrowsImage, 0, rightArrowX, downArrowY + y, true, false);
				}
			} else if (iMode == MODE_OPTIONS_MENU) {
				// Centers menuTopImage in the area above bottomY and puts a fixed version string
				// two font heights above the panel bottom.
				int imageY = (Resources.bottomY - Resources.menuTopImage.getHeight()) >> 1;
				x = (Resources.screenWidth - Resources.menuTopImage.getWidth()) >> 1;
				Resources.menuTopImage.draw(g, x, imageY + y);
				
				String s = "ZOO TOWN V 1.0.3";
				int versionY = Resources.menuOffsetY + Resources.rowCount * Resources.tabulaImage.getHeight() - (Strings.getFontHeight() << 1);
				
				width = Strings.stringWidth(s);
				x = (Resources.screenWidth - width) >> 1;
				
				Strings.drawString(g, x, versionY + y, s);
			} else if (iMode == MODE_ABOUT) {
				// About lines were built by handleKey for selectedItem, but they are drawn with
				// levelIndex.
				Resources.drawMenuLines(g, y, levelIndex);
			}
		} else {
			// List modes: during a transition, each item's offsetY and the logo offset begin at
			// minus their own y and move by the interpolated part of it.
			int y = 0;
			menuItem.offsetY = 0;
			if (Resources.slideTransitions && ScreenManager.state != 0) {
				menuItem.offsetY = -menuItem.getY() + RecordManager.interpolate(ScreenManager.time, ScreenManager.duration, menuItem.getY());
				y = -logoY + RecordManager.interpolate(ScreenManager.time, ScreenManager.duration, logoY);
			}
			
			// highlighted item swings back and forth horizontally
			int shift = 0;
			// The highlighted button swings over menuScrollRange pixels in 10 animTime units,
			// forward from 0 to 4 and then back to 0, restarting the timer at each end.
			if (bHighlight) {
				if (menuScrollingBack) {
					shift = menuScrollRange - RecordManager.interpolate(menu.animTime, 10, menuScrollRange);
				} else {
					shift = RecordManager.interpolate(menu.animTime, 10, menuScrollRange);
				}
				if (shift == menuScrollRange && !menuScrollingBack) {
					menuScrollingBack = true;
					menu.animTime = 0;
				} else if (shift == 0 && menuScrollingBack) {
					menuScrollingBack = false;
					menu.animTime = 0;
				}
			}
			
			if (iMode == MODE_MAIN_MENU) {
				Resources.logoImage.draw(g, logoX, logoY + y);
			}
			
			int x = (menuItem.width - Strings.stringWidth(menuItem.text)) / 2;
			int textY = (menuItem.height - Strings.getFontHeight()) >> 1;
			
			// No swing on touch screens.
			if (Resources.touchScreen) {
				shift = 0;
			}
			
			// The pause mode draws its item as bare text with no button image.
			if (iMode != MODE_PAUSE) {
				Resources.menuItemImage.draw(g, menuItem.getX() + shift, menuItem.getY());
				Strings.drawString(g, menuItem.getX() + x + shift, menuItem.getY() + textY, menuItem.text);
				return;
			}
			
			Strings.drawString(g, menuItem.getX() + x, menuItem.getY() + textY, menuItem.text);
		}
	}

	/**
	 * Input is dropped while a transition runs. Branches that start a transition return early; the
	 * rest fall through to the repaint at the end.
	 */
	public void handleKey(KeyEvent key) {
		Log.debug(100, "ScreenMenu", "iMode:" + iMode);
		
		if (ScreenManager.state != 0)
			return;
		
		switch (iMode) {
		case MODE_INSTRUCTIONS:
			// Instructions: the right soft key leaves. If no up key is held or sent, the down keys
			// scroll down; otherwise the text scrolls up.
			if (key.keyCode == AOKeyState.KEY_RIGHT_SOFT) {
				iNextMode = MODE_MAIN_MENU;
				ScreenManager.startHide(this);
			} else if (!keyState.isKeyDown(50) && !keyState.isKeyDown(1) && key.keyCode != 50 && key.gameAction != 1 &&
					!keyState.isKeyDown(116) && !keyState.isKeyDown(101)) {
				if ((keyState.isKeyDown(56) || keyState.isKeyDown(6) || key.gameAction == 6 || key.keyCode == 56 || 
							keyState.isKeyDown(98) || keyState.isKeyDown(120))) {
					// The overflow check gates scrolling down in both the touch and the keyboard
					// path, but the touch path clamps against listHeight instead.
					int rows = TextUtil.getLineHeight() * Resources.menuLines.size() - Resources.tabulaImage.getHeight() * 3 / 2;
		
					if (rows > 0) {
						if (Resources.touchScreen) {
							tableScrollY -= (TextUtil.getLineHeight() >> 1);
							if (tableScrollY < -(listHeight - tableHeight)) {
								tableScrollY = -(listHeight - tableHeight);
							}
						} else {
							textScrollY += (TextUtil.getLineHeight() >> 1);
							if (textScrollY > rows) {
								textScrollY = rows;
							}
						}
					}
				}
			} else {
				if (Resources.touchScreen) {
					tableScrollY += (TextUtil.getLineHeight() >> 1);
					if (tableScrollY > 0) {
						tableScrollY = 0;
					}
				} else {
					textScrollY -= (TextUtil.getLineHeight() >> 1);
					if (textScrollY < 0) {
						textScrollY = 0;
					}
				}
			}
			break;
		case MODE_ABOUT:
			// Back from about returns to the level screen instead of the main menu.
			if (key.keyCode == AOKeyState.KEY_RIGHT_SOFT) {
				iNextMode = MODE_LEVEL_MENU;
				ScreenManager.startHide(this);
			}
			break;
		case MODE_PAUSE:
			// The left soft key, shown with the ok icon, quits the application; the right soft key
			// returns to the main menu.
			if (key.keyCode == AOKeyState.KEY_LEFT_SOFT) {
				BaseApplication.getInstance().quit();
				return;
			} else if (key.keyCode == AOKeyState.KEY_RIGHT_SOFT) {
				iNextMode = MODE_MAIN_MENU;
				ScreenManager.startHide(this);
				return;
			}
			break;
		case MODE_LEVEL_MENU:
			if (key.keyCode == AOKeyState.KEY_RIGHT_SOFT) {
				iNextMode = MODE_MAIN_MENU;
				ScreenManager.startHide(this);
				return;
			}
			
			if (key.keyCode == AOKeyState.KEY_LEFT_SOFT) {
				// Builds the about text for the highlighted level and remembers it, so the level
				// menu restores the same highlight on return.
				Resources.buildMenuLines(selectedItem = menu.highlighted);
	
				iNextMode = MODE_ABOUT;
				ScreenManager.startHide(this);
				return;
			}
				
			menu.handleKey(key);
			
			break;
	
		case MODE_MAIN_MENU:
			if (key.keyCode == AOKeyState.KEY_LEFT_SOFT) {
				Log.debug(100, "ScreenMenu", "keyPressedMainMenu - left key, Profile.bMusic:" + Profile.soundOn);
					
				// Toggles sound and keeps the music in step: it is disabled and stopped when
				// turned off, and enabled and replayed from the start when turned on.
				if (Profile.soundOn) {
					Profile.soundOn = false;
					
					if (MyApplication.music.isPlaying()) {
						MyApplication.music.setEnabled(false);
						MyApplication.music.stop();
					}
				} else {
					Profile.soundOn = true;
					MyApplication.music.setEnabled(true);
					MyApplication.music.play(0, -1);
				}
		
				Log.debug(100, "ScreenMenu", "keyPressedMainMenu - return");
			} else if (key.keyCode == AOKeyState.KEY_RIGHT_SOFT) {
				// The exit icon on the main menu leads to the pause mode.
				iNextMode = MODE_PAUSE;
				ScreenManager.startHide(this);
			} else {
				Log.debug(100, "ScreenMenu", "keyPressedMainMenu");
				menu.handleKey(key);
			}
			break;

		case MODE_OPTIONS_MENU:
			if (key.keyCode == AOKeyState.KEY_RIGHT_SOFT) {
				iNextMode = MODE_MAIN_MENU;
				ScreenManager.startHide(this);
			}
			break;

		case MODE_CONFIRM_RESTART:
			Log.debug(100, "ScreenMenu", "keypressd:" + key.keyCode);
			
			if (key.keyCode == AOKeyState.KEY_RIGHT_SOFT) {
				iNextMode = MODE_MAIN_MENU;
				ScreenManager.startHide(this);
				return;
			}
			menu.handleKey(key);	
			break;
		}
		
		app.repaint();
	}

	/**
	 * Menu selection callback. It dispatches on the current mode; main-menu picks usually start a
	 * transition, while level and restart picks can replace this screen with a game screen.
	 */
	public final void activateMenuItem(int itemIndex) {
		Log.enter(100, "ScreenMenu", "activateMenuItem(" + itemIndex + ")");
		
		switch (iMode) {
		case MODE_MAIN_MENU: {
			Log.enter(100, "ScreenMenu", "activateMainMenuItem("
					+ itemIndex + ")");
			// Play loads the profile. With no score on level 0 the game starts at once; otherwise
			// it goes to the level screen if the game is over, or to the restart prompt if not.
			if (itemIndex == 0) {
				Profile.loadInit();
				
				Profile.logData();
				
				if (Profile.levelScores[0] == 0) {
					levelIndex = 0;
					startGame(levelIndex);
				} else {
					if (Profile.gameOver) {
						selectedItem = 0;
						iNextMode = MODE_LEVEL_MENU;
					} else {
						iNextMode = MODE_CONFIRM_RESTART;
					}
					ScreenManager.startHide(this);
				}
				
			} else if (itemIndex == optionsItemIndex) {
				iNextMode = MODE_OPTIONS_MENU;
				ScreenManager.startHide(this);
			} else if (itemIndex == instructionsItemIndex) {
				iNextMode = MODE_INSTRUCTIONS;
				ScreenManager.startHide(this);
			} else {
				Log.leave(100, "ScreenMenu", "activateMainMenuItem()");
			}
			break;
		}
		case MODE_LEVEL_MENU: { // if we are on the level select screen
			
			// Uses levelIndex set by paintItem rather than itemIndex, and ignores locked levels.
			if (Profile.openGame[levelIndex])
				startGame(levelIndex);
			break;
		}
		
		case MODE_CONFIRM_RESTART:
			// Cancel shows the level screen with the first level highlighted. Confirm starts a
			// GameScreen with -1 instead of a level index.
			if (itemIndex == cancelItemIndex) {
				selectedItem = 0;
				iNextMode = MODE_LEVEL_MENU;
				ScreenManager.startHide(this);
			} else if (itemIndex == 0) {
				Resources.releaseMenu();
				MyApplication.currentScreen = MyApplication.gameScreen = new GameScreen(-1);
				MyApplication.menuScreen = null;
				iMode = 0;
				System.gc();
			}
			break;

		case MODE_OPTIONS_MENU: {
			Log.enter(100, "ScreenMenu", "activateOptionsMenuItem("
					+ itemIndex + ")");

			app.repaint();
			Log.leave(100, "ScreenMenu", "activateOptionsMenuItem()");
			break;
		}
		}

		Log.leave(100, "ScreenMenu", "activateMenuItem()");
	}
	
	/**
	 * Frees menu resources, installs the new game screen as current, drops the menu screen
	 * reference and sets iMode to 0, so no later switch here does anything.
	 */
	private void startGame(int index) {
		Log.enter(100, "ScreenMenu", "startGame():" + index);
		
		Resources.releaseMenu();
		
		MyApplication.currentScreen = MyApplication.gameScreen = new GameScreen(index);
		
		MyApplication.menuScreen = null;
		
		System.gc();
		iMode = 0;
		
		Log.leave(100, "ScreenMenu", "startGame()");
	}
	
	/**
	 * Turns touches into soft-key events, arrow or play codes, or plain menu presses, depending on
	 * the mode.
	 */
	public final void pointerPressed(int x, int y) {
		
		switch (iMode) {
		case MODE_ABOUT:
		case MODE_OPTIONS_MENU:
			if (Resources.isRightButtonPressed(x, y)) {
				keyEvent.keyCode = AOKeyState.KEY_RIGHT_SOFT;
				handleKey(keyEvent);
				return;
			}
			break;
			
		case MODE_INSTRUCTIONS:
			Log.enter(100, "ScreenMenu", "pointerPressedInstruction()");
			
			// Records the press point so the first drag computes its velocity from here.
			lastPointerY = y;
			
		    int w = Resources.achvArrowsImage.getWidth();
		    int h = Resources.achvArrowsImage.getHeight();
			
			// Inclusive hit box the size of the arrow image at the down arrow position. A hit
			// sends the same code handleKey treats as scrolling down, then keeps scrolling from
			// update.
			boolean pointerInRegion = ((y >= (downArrowY) && y <= (downArrowY + h)) && (x >= (rightArrowX) && x <= (rightArrowX + w)));
			
			if (pointerInRegion) {
				Log.debug(100, "ScreenMenu", "pressedInstructionDown = true");
				keyEvent.keyCode = 56;
				handleKey(keyEvent);
				pressedDownArrow = true;
				break;
			}
			
			w = Resources.achvArrowsImage.getWidth();
		    h = Resources.achvArrowsImage.getHeight();
		    
			pointerInRegion = ((y >= (upArrowY) && y <= (upArrowY + h)) && (x >= (leftArrowX) && x <= (leftArrowX + w)));
			
			if (pointerInRegion) {
				Log.debug(100, "ScreenMenu", "pressedInstructionUp = true");
				keyEvent.keyCode = 50;
				handleKey(keyEvent);
				pressedUpArrow = true;
				break;
			}
			
			if (Resources.isRightButtonPressed(x, y)) {
				keyEvent.keyCode = AOKeyState.KEY_RIGHT_SOFT;
				handleKey(keyEvent);
				break;
			}
			
			Log.leave(100, "ScreenMenu", "pointerPressedInstruction()");
			break;
				
		case MODE_MAIN_MENU:
		case MODE_PAUSE:
			if (Resources.isLeftButtonPressed(x, y)) {
				keyEvent.keyCode = AOKeyState.KEY_LEFT_SOFT;
				handleKey(keyEvent);
				return;
			}
			if (Resources.isRightButtonPressed(x, y)) {
				keyEvent.keyCode = AOKeyState.KEY_RIGHT_SOFT;
				handleKey(keyEvent);
				return;
			}
			menu.pointerPressed(x, y);
			break;
		case MODE_CONFIRM_RESTART:
			if (Resources.isRightButtonPressed(x, y)) {
				keyEvent.keyCode = AOKeyState.KEY_RIGHT_SOFT;
				handleKey(keyEvent);
				return;
			}
			menu.pointerPressed(x, y);
			break;
		case MODE_LEVEL_MENU:
			if (Resources.isLeftButtonPressed(x, y)) {
				keyEvent.keyCode = AOKeyState.KEY_LEFT_SOFT;
				handleKey(keyEvent);
				return;
			}
			if (Resources.isRightButtonPressed(x, y)) {
				keyEvent.keyCode = AOKeyState.KEY_RIGHT_SOFT;
				handleKey(keyEvent);
				return;
			}
			// Each hit test runs independently and sends its code through handleKey to
			// menu.handleKey. The hit boxes use layout positions with no slide offset.
			if (pressedPlay(x, y)) {
				keyEvent.keyCode = 53;
				handleKey(keyEvent);
			}
			if (pressedRight(x, y)) {
				keyEvent.keyCode = 54;
				handleKey(keyEvent);
			}
			if (pressedLeft(x, y)) {
				keyEvent.keyCode = 52;
				handleKey(keyEvent);
			}
			if (pressedRight(x, y)) {
				keyEvent.keyCode = 50;
				handleKey(keyEvent);
			}
			break;
		}
		
		app.repaint();
	}
	
	/**
	 * Tests y first and returns early on a miss. Both edges of the button rectangle count as hits.
	 */
	private boolean pressedPlay(int x, int y) {
		Log.enter(100, "ScreenMenu", "pressedPlay()");
		
		int w = Resources.playButtonImage.getWidth();
	    int h = Resources.playButtonImage.getHeight();
	    
		boolean regionY = (y >= (startItem_PlayY ) && y <= (startItem_PlayY + h));
		
		if (!regionY )
			return false;
		
		boolean regionX = (x >= (startItem_PlayX ) && x <= (startItem_PlayX + w));
		if (regionX)
			Log.leave(100, "ScreenMenu", "pressedPlay = true");
		
		return regionX;
	}
	
	private boolean pressedLeft(int x, int y) {
		Log.enter(100, "ScreenMenu", "pressedLeft()");
		
		int w = Resources.achvArrowsImage.getWidth();
	    int h = Resources.achvArrowsImage.getHeight();
	    
		boolean regionY = (y >= (startItem_ArrowY ) && y <= (startItem_ArrowY + h));
		
		if (!regionY )
			return false;
		
		boolean regionX = (x >= (startItem_LeftX ) && x <= (startItem_LeftX + w));
		if (regionX)
			Log.leave(100, "ScreenMenu", "pressedLeft = true");
		return regionX;
	}
	
	private boolean pressedRight(int x, int y) {
		Log.enter(100, "ScreenMenu", "pressedRight()");
		
		int w = Resources.achvArrowsImage.getWidth();
	    int h = Resources.achvArrowsImage.getHeight();
		boolean regionY = (y >= (startItem_ArrowY ) && y <= (startItem_ArrowY + h));
		
		if (!regionY )
			return false;
		
		boolean regionX = (x >= (startItems_RightX ) && x <= (startItems_RightX + w));
		if (regionX)
			Log.leave(100, "ScreenMenu", "pressedLeft = true");
		return regionX;
	}
	
	/**
	 * Snaps an overscrolled list back to its nearest bound and stops momentum. It always clears
	 * the held-arrow flags.
	 */
	public final void pointerReleased() {
		if (iMode == MODE_INSTRUCTIONS) {
			Log.debug(100, "ScreenMenu", "pointer released, set table move");
			if (tableScrollY < -(listHeight - tableHeight)) {
				tableScrollY = -(listHeight - tableHeight);
				scrollVelocity = 0;
			}
			if (tableScrollY > 0) {
				tableScrollY = 0;
				scrollVelocity = 0;
			}
		}
		
		pressedDownArrow = false;
		pressedUpArrow = false;
	}

	/**
	 * Velocity is the signed drag step and is applied right away, unclamped. Moving from 100 to 92
	 * gives -8, lifting the text 8 px, and update continues that motion after release.
	 */
	public final void pointerDragged(int y) {
		
		if (iMode == MODE_INSTRUCTIONS) {
			if (y < lastPointerY) {
				scrollVelocity = - (lastPointerY - y); 
			} else {
				scrollVelocity = y - lastPointerY;
			}
			
			tableScrollY += scrollVelocity;
			
			lastPointerY = y;
		}
	}

	/**
	 * When the application asks for music on resume, sound is forced on and the music restarts.
	 */
	public final void onResume() {
		Log.info(100, "ScreenMenu", "onResume");
		
		if (MyApplication.resumeMusic) {
			Log.info(100, "ScreenMenu", "PlayMusic");
			
			Profile.soundOn = true; 
			MyApplication.music.setEnabled(true);

			MyApplication.music.play(0, -1);
		}
	}
	
	// CONFIRM
	private void prepareStartMenuItems() {
		Log.enter(100, "ScreenMenu", "prepareStartMenuItems()");
		
		menu.clear();
		
		MenuItem menuItem;
		
		int itemWidth = Resources.menuItemImage.getWidth();		
		int itemHeight = Resources.menuItemImage.getHeight();		
		
		int x = (Resources.screenWidth - itemWidth) >> 1;
		int y = (Resources.screenHeight - (2 * (itemHeight + 10))) / 2;
		// confirm item
		menuItem = new MenuItem(Strings.getText(17), x, y, itemWidth, itemHeight);
		menu.addItem(menuItem);
		y += itemHeight + 10;
		confirmItemIndex = 0;
		// cancel item
		menuItem = new MenuItem(Strings.getText(19), x, y, itemWidth, itemHeight);
		menu.addItem(menuItem);
		cancelItemIndex = 1;
		
		ScreenManager.startShow(this);
		
		Log.leave(100, "ScreenMenu", "prepareStartMenuItems()");
	}
	
	// PAUSE
	private void preparePauseMenu() {
		menu.clear();
		
		String text = Strings.getText(4);
		int textWidth = Strings.stringWidth(text);
		int textHeight = Strings.getFontHeight();
		
		int y = (Resources.bottomY - textHeight) >> 1;
		int x = (Resources.screenWidth - textWidth) >> 1;
		
		menu.addItem(new MenuItem(text, x, y, textWidth, textHeight));
		
		ScreenManager.startShow(this);
	}
	
	// OPTIONS
	private void prepareOptionsMenu() {
		menu.clear();
		
		int itemWidth = Resources.menuItemImage.getWidth();
		int itemHeight = Resources.menuItemImage.getHeight();
		
		menu.addItem(new MenuItem(Strings.getText(6), Resources.titleX, Resources.titleY, itemWidth, itemHeight));
		
		ScreenManager.startShow(this);
	}
	
	// ABOUT
	private void prepareAbout() {
		menu.clear();
		
		int itemWidth = Resources.menuItemImage.getWidth();
		int itemHeight = Resources.menuItemImage.getHeight();
		
		menu.addItem(new MenuItem(Strings.getText(7), Resources.titleX, Resources.titleY, itemWidth, itemHeight));
		
		ScreenManager.startShow(this);
	}
	
	/**
	 * Resets both scroll offsets, recomputes the layout, positions the arrows, wraps the text and
	 * sets listHeight before the show transition.
	 */
	private void prepareInstructions() {
		menu.clear();
		
		int itemWidth = Resources.menuItemImage.getWidth();
		int itemHeight = Resources.menuItemImage.getHeight();
		
		menu.addItem(new MenuItem(Strings.getText(3), Resources.titleX, Resources.titleY, itemWidth, itemHeight));
		
		textScrollY = 0;
		tableScrollY = 0;
		
		Resources.computeLayout();
		
		int panelWidth = Resources.tabulaImage.getWidth() * Resources.colCount;
		tableHeight = Resources.tabulaImage.getHeight() * Resources.rowCount;
		
		upArrowY = Resources.menuOffsetY + (Resources.achvArrowsImage.getHeight() >> 1);
		// Both arrows share a y half an arrow height above the panel bottom and sit side by side
		// at the horizontal center.
		upArrowY = downArrowY = Resources.menuOffsetY + tableHeight - (Resources.achvArrowsImage.getHeight() >> 1);
		rightArrowX = Resources.screenWidth >> 1;
		leftArrowX = rightArrowX - Resources.achvArrowsImage.getWidth();
		
		String text = TextUtil.getText(33) + "\n\n" + TextUtil.getText(34);
		// Tiny screens wrap to the full screen width; others wrap to the panel width minus one
		// line height.
		if (Resources.screenWidth <= 128) {
			Resources.wrapMenuText(text, Resources.screenWidth);
		} else {
			Resources.wrapMenuText(text, panelWidth - TextUtil.getLineHeight());
		}
		
		// Four extra lines let the last text scroll fully into view. For example, 20 lines at 12
		// px give 288 px.
		listHeight = TextUtil.getLineHeight() * (Resources.menuLines.size() + 4);
		
		ScreenManager.startShow(this);
	}
	
	/**
	 * Lays out the level page once for all levels, since paintItem draws every level with the same
	 * positions and only the texts, pictures and scores differ.
	 */
	private void prepareLevelMenuItems() {
		menu.clear();
		menu.setMode(4);
		
		int nameWidth = Strings.stringWidth(Strings.getText(11));
		int x = (Resources.screenWidth - nameWidth) / 2;
		int y = Resources.titleY + ((Resources.menuItemImage.getHeight() - Strings.getFontHeight()) >> 1);
		
		int thumbnailHeight = Resources.achvPictures[0].getHeight();
		int tileHeight = Resources.achvBackImage.getHeight();
		int playHeight = Resources.playButtonImage.getHeight();
		int tileWidth = Resources.achvBackImage.getWidth();
		
		startItem_PlayX = (Resources.screenWidth - Resources.playButtonImage.getWidth()) >> 1;
		if (Resources.screenWidth <= 128) {
			// On tiny screens the play button sits at the bottom edge; otherwise it overlaps the
			// panel bottom by 10 px.
			startItem_PlayY = Resources.screenHeight - Resources.playButtonImage.getHeight();
		} else {
			startItem_PlayY = Resources.menuOffsetY + Resources.tabulaImage.getHeight() * Resources.rowCount - playHeight + 10;
		}
		
		if (!Resources.touchScreen && Resources.screenWidth > 176 && Resources.achvPlay5Image != null) {
			startItem_AboutX = startItem_PlayX + ((Resources.playButtonImage.getWidth() - Resources.achvPlay5Image.getWidth()) >> 1)
					- (Resources.achvPlay5Image.getWidth() >> 1);
			startItem_AboutY = startItem_PlayY + ((Resources.playButtonImage.getHeight() - Resources.achvPlay5Image.getHeight()) >> 1);
		}
		
		starStatuC_RowPadding = 4;
		// Splits the free height between the title and the play button into three gaps. With play
		// at 400, title bottom 60, a 100 px thumbnail and 20 px tiles, (400-60-100-80)/3 = 53,
		// giving the thumbnail at 113 and the score box at 266.
		itemSpacing = (startItem_PlayY - (Resources.titleY + Resources.menuItemImage.getHeight()) - thumbnailHeight
				- tileHeight * starStatuC_RowPadding) / 3;
		starStatuC_I = Resources.coinImage.getWidth() / tileWidth + 4;
		starStatuC_X = (Resources.screenWidth >> 1) - Resources.achvBackImage.getWidth() * starStatuC_I;
		starStatuC_Y = Resources.titleY + Resources.menuItemImage.getHeight() + (itemSpacing << 1)
				+ Resources.achvPictures[0].getHeight();
		
		iPosXCoin = (Resources.screenWidth >> 1) - tileWidth * starStatuC_I
				+ ((starStatuC_I * tileWidth - Resources.coinImage.getWidth()) >> 1);
		iPosYCoin = starStatuC_Y + ((tileHeight * starStatuC_RowPadding - Resources.coinImage.getHeight()) >> 1);
		Log.debug(100, "ScreenMenu", "iPosXCoin:" + iPosXCoin + " iPosYCoin:" + iPosYCoin);
		iPosTextYCoin = starStatuC_Y + ((tileHeight * starStatuC_RowPadding - Resources.statusFont.getHeight()) >> 1);
		iPosTextXCoin = Resources.screenWidth >> 1;
		
		if (Resources.screenWidth <= 128) {
			y = 0;
		}
		
		// All four levels share one position and size and act as pages, because paintItem draws
		// only the highlighted one.
		menu.addItem(new MenuItem(Strings.getText(11), x, y, nameWidth, nameWidth));
		menu.addItem(new MenuItem(Strings.getText(12), x, y, nameWidth, nameWidth));
		menu.addItem(new MenuItem(Strings.getText(13), x, y, nameWidth, nameWidth));
		menu.addItem(new MenuItem(Strings.getText(14), x, y, nameWidth, nameWidth));
		
		iItemRowY = itemSpacing + Resources.titleY + Resources.menuItemImage.getHeight();
		iItemRowX = (Resources.screenWidth - Resources.achvPictures[0].getWidth()) >> 1;
		// Arrows are centered on the thumbnail's height and overlap its edges by a third of the
		// arrow width. With the thumbnail at x 70 and 100 px wide and 30 px arrows, left starts at
		// 60 and right at 150.
		startItem_ArrowY = iItemRowY + ((Resources.achvPictures[0].getHeight() - Resources.achvArrowsImage.getHeight()) >> 1);
		startItem_LeftX = iItemRowX - Resources.achvArrowsImage.getWidth() / 3;
		startItems_RightX = iItemRowX + Resources.achvPictures[0].getWidth() + Resources.achvArrowsImage.getWidth() / 3
				- Resources.achvArrowsImage.getWidth();
		
		ScreenManager.startShow(this);
		// Set after startShow so that a level chosen earlier is highlighted again.
		menu.highlighted = selectedItem;
	}
}
