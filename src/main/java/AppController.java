import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStoreException;

/**
 * The application controller: shows the screens, keeps the settings and today's date, reads the
 * text resources and draws and wraps the text lines.
 */
final class AppController {
   MainMIDLet midlet;
   RecordStoreMap settingsStore;
   /** 1 small, 2 medium, 3 large. */
   int fontSize = 2;
   /** The height of a text line, and the pixels kept above and below it. */
   int lineHeight;
   int spacing = 2;
   /** Today's day of the week, 1 Sunday to 7 Saturday, and day of the month, 1 to 31. */
   int dayOfWeek;
   int dayOfMonth;
   /** The list that opened the current text, where its Back returns. */
   Displayable lastList;
   SizeSettingsForm settingsForm;
   /** Read by PrayerListScreen, a main menu that the program does not show (it shows MainMenu). */
   Displayable allChaptersScreen, bookListScreen, aboutScreen;
   private Font font;

   AppController(MainMIDLet midlet) {
      this.midlet = midlet;
      try {
         settingsStore = new RecordStoreMap("settings");
         String ratio = settingsStore.getValue("ratio");
         if (ratio != null) fontSize = Integer.parseInt(ratio);
      } catch (RecordStoreException e) {
      }
      int[] sizes = { Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE };
      font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, sizes[fontSize - 1]);
      lineHeight = font.getHeight();

      Calendar today = Calendar.getInstance();
      dayOfWeek = today.get(Calendar.DAY_OF_WEEK);
      dayOfMonth = today.get(Calendar.DAY_OF_MONTH);

      settingsForm = new SizeSettingsForm(this);
   }

   void showScreen(Displayable d) {
      Display.getDisplay(midlet).setCurrent(d);
   }

   void show(Displayable d) {
      showScreen(d);
   }

   void showMainMenu() {
      lastList = new MainMenu(this);
      showScreen(lastList);
   }

   void exit() {
      midlet.notifyDestroyed();
   }

   /** The resource named by the key, each byte read as one character. */
   String getString(String key) {
      StringBuffer text = new StringBuffer();
      InputStream in = getClass().getResourceAsStream("/" + key);
      try {
         for (int b = in.read(); b >= 0; b = in.read()) text.append((char) b);
         in.close();
      } catch (IOException e) {
      }
      return text.toString();
   }

   /** Draws the line right-aligned, as Hebrew reads, in the colour r, g, b. */
   void drawLine(String line, Graphics g, int width, int y, int r, int gr, int b) {
      g.setColor(r, gr, b);
      g.setFont(font);
      g.drawString(line, width - 1, y + spacing, Graphics.TOP | Graphics.RIGHT);
   }

   /** The pieces of the line, without its "\r", that fit the width, broken at spaces. */
   Vector wrapLines(String line, int width) {
      Vector pieces = new Vector();
      if (line.endsWith("\r")) line = line.substring(0, line.length() - 1);
      while (line.length() > 0) {
         int cut = line.length(), space;
         while (font.stringWidth(line.substring(0, cut)) > width && (space = line.lastIndexOf(' ', cut - 1)) > 0) {
            cut = space;
         }
         pieces.addElement(line.substring(0, cut));
         line = line.substring(Math.min(cut + 1, line.length()));
      }
      return pieces;
   }
}
