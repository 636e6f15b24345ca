/*
 * Provides the interface text for each language and draws it with a bitmap menu font. getText()
 * picks a block by the language field (0 English, 1 French, 2 German, 3 Turkish, 4 Spanish, 5
 * Portuguese) and then a string by index. It returns "NAN" for an unknown language or index.
 * getLanguageName() uses its own codes, 22 to 27. The static initializer loads the screen size and
 * builds the font before stringWidth(), getFontHeight() or drawString() can run, so all three
 * share that one font.
 */
package sk.minotra.game2;

import engine.graphics.Font;
import engine.graphics.Graphics;
import engine.graphics.Image;

public final class Strings {
	
	/**
	 * Read by getText() on every call, so changing it switches all later text. Values outside 0 to
	 * 5 make every lookup return "NAN".
	 */
	public static int language = 0;
	private static Font fontMenu = null;
	static {
		// Runs before the font is built, in class-initialization order. The French text for index
		// 14 also reads Resources.screenWidth.
		Resources.loadScreenSize();
		// The font is created once, when the class initializes, and is shared by the three drawing
		// helpers below.
		fontMenu = new Font(new Image("/font_menu.png"),GameLayout.fontCharWidth,GameLayout.fontCharHeight,0);
	}
	/**
	 * These codes differ from the 0 to 5 values of language: getLanguageName(22) gives "ENGLISH",
	 * but getLanguageName(0) gives "NAN".
	 */
	public static String getLanguageName(int language) {
		switch (language) {
			case 22: return "ENGLISH";
			case 23: return "FRANÇAIS";
			case 24: return "DEUTSCH";
			case 25: return "TÜRK";
			case 26: return "ESPAÑOL";
			case 27: return "PORTUGUÊS";
		}
		return "NAN";
	}
	/**
	 * No language has a case for index 18, so getText(18) returns "NAN" whatever the language.
	 */
	public static String getText(int index) {
		if (language  == 0) { // English
			switch (index) {
				case 0: return "LOADING...";
				case 1: return "ENABLE SOUNDS?";
				case 2:return "PLAY";
				case 3:return "INSTRUCTIONS";
				case 4:return "QUIT?";
				case 5:return "MENU";
				case 6:return "ABOUT";
				case 7:return "ACHIEVEMENTS";
				case 8:return "GAME OVER!";
				case 9:return "CONGRATULATIONS!";
				case 10:return "WELCOME!";
				case 11:return "1. AQUATIC";
				case 12:return "2. REPTILES";
				case 13:return "3. BIRDS";
				case 14:return "4. MAMMALS";
				case 15:return "GOOD JOB!";
				case 16:return "OH NO!";
				case 17:return "CONTINUE";
				case 19:return "NEW GAME";
				case 20:return "MAIN MENU?";
				case 21:return "RESTART";
			}
		}
		else if (language  == 1) { // French
			switch (index) {
				case 0: return "CHARGEMENT...";
				case 1: return "ALLUMER LA MUSIQUE?";
				case 2:return "JOUER";
				case 3:return "INSTRUCTIONS";
				case 4:return "ARRÊTER?";
				case 5:return "MENU";
				case 6:return "A PROPOS";
				case 7:return "TÂCHES";
				case 8:return "GAME OVER!";
				case 9:return "FÉLICITATIONS!";
				case 10:return "BIENVENUE!";
				case 11:return "1. LES AQATIQUES";
				case 12:return "2. LES REPTILES";
				case 13:return "3. LES OISEAUX";
				// At widths of 176 pixels or less, the space after "4." is dropped, making the
				// string one character shorter.
				case 14:return (Resources.screenWidth <= 176? "4.LES MAMMIFÈRES" : "4. LES MAMMIFÈRES");
				case 15:return "BON TRAVAILLE!";
				case 16:return "OH NON!";
				case 17:return "CONTINUER";
				case 19:return "NOUVELLE PARTIE";
				case 20:return "MENU PRINCIPAL?";
				case 21:return "RECOMMENCER";
			}
		}
		else if (language  == 4) { // Spanish
			// Branch order does not matter, because each branch tests an exact language value.
			switch (index) {
				case 0: return "CARGANDO...";
				case 1: return "SONIDOS?";
				case 2:return "JUEGO";
				case 3:return "INSTRUCCIONES";
				case 4:return "FIN";
				case 5:return "MENÚ";
				case 6:return "ACERCA DE";
				case 7:return "LOGROS";
				case 8:return "FIN DEL JUEGO!";
				case 9:return "¡ENHORABUENA!";
				case 10:return "¡BIENVENIDA!";
				case 11:return "1. ACUÁTICOS";
				case 12:return "2. REPTILES";
				case 13:return "3. AVES";
				case 14:return "4. MAMÍFEROS";
				case 15:return "¡BUEN TRABAJO!";
				case 16:return "¡OH NO!";
				case 17:return "CONTINUAR";
				case 19:return "NUEVO JUEGO";
				case 20:return "LISTA PRINCIPAL?";
				case 21:return "RESTART";
			}
		}
		else if (language  == 2) { // German
			switch (index) {
				case 0: return "LADEN...";
				case 1: return "MUSIK EINSCHALTEN?";
				case 2:return "SPIEL";
				case 3:return "ANLEITUNG";
				case 4:return "ENDE";
				case 5:return "MENÜ";
				case 6:return "ÜBER SPIEL";
				case 7:return "VOLLBRINGUNGEN";
				case 8:return "SPIELENDE!";
				case 9:return "GRATULATION!";
				case 10:return "WILLKOMMEN!";
				case 11:return "1. WASSERTIERE";
				case 12:return "2. REPTILE";
				case 13:return "3. VÖGEL";
				case 14:return "4. SÄUGETIERE";
				case 15:return "GUTE ARBEIT!";
				case 16:return "OH NEIN!";
				case 17:return "WEITER";
				case 19:return "NEUES SPIEL";
				case 20:return "HAUPTMENÜ?";
				case 21:return "NEUSTART";
			}
		}
		else if (language  == 5) { // Portuguese
			switch (index) {
				case 0: return "A CARREGAR...";
				case 1: return "LIGAR SONS?";
				case 2:return "JOGA";
				case 3:return "INSTRUÇÕES";
				case 4:return "FIM";
				case 5:return "MENU";
				case 6:return "SOBRE";
				case 7:return "REALIZAÇÕES";
				case 8:return "FIM DE JOGO!";
				case 9:return "PARABÉNS!";
				case 10:return "BEM-VINDO!";
				case 11:return "1. AQUÁTICOS";
				case 12:return "2. RÉPTEIS";
				case 13:return "3. PÁSSAROS";
				case 14:return "4. MAMÍFEROS";
				case 15:return "MUITO BOM!";
				case 16:return "OH NÃO!";
				case 17:return "CONTINUAR";
				case 19:return "NOVO JOGO";
				case 20:return "MENU PRINCIPAL?";
				case 21:return "RESTART";
			}
		}
		else if (language  == 3) { // Turkish
			switch (index) {
				case 0: return "YÜKLEME...";
				case 1: return "SESLERI ETKINLEŞTIRMEK?";
				case 2:return "OYNAMAK";
				case 3:return "KULLANIM KILAVUZU";
				case 4:return "ÇIKMAK?";
				case 5:return "MENÜ";
				case 6:return "HAKKINDA";
				case 7:return "BAŞARILAR";
				case 8:return "OYUN SONU!";
				case 9:return "TEBRIKLER!";
				case 10:return "KARŞILAMA!";
				case 11:return "1. HAYVANLAR";
				case 12:return "2. SÜRÜNGENLER";
				case 13:return "3. KUŞLAR";
				case 14:return "4. MEMELILER";
				case 15:return "AFERIN!";
				case 16:return "OH MAALASEF!";
				case 17:return "DEVAM";
				case 19:return "YENI OYUN";
				case 20:return "ANA MENÜ?";
				case 21:return "YENIDEN";
			}
		}
		// Reached when the language has no block or the chosen block has no case for the index.
		return "NAN";
	}
	/**
	 * Gives the pixel width of the text as the menu font draws it, so it matches what drawString()
	 * renders.
	 */
	public static final int stringWidth(String text) {
		return fontMenu.stringWidth(text);
	}
	public static final int getFontHeight() {
		return fontMenu.getHeight();
	}
	
	public static void drawString(Graphics graphics, int x, int y, String text) {
		fontMenu.drawString(graphics,x,y,text);
	}
}
