/*
 * Drives the Psalms MIDlet in headless MicroEmulator and checks it through what a user sees. Each
 * test starts a fresh MIDlet, walks screens by picking list rows with the fire key or by invoking
 * commands by their labels, then checks state read from private fields by reflection. waitFor
 * polls the display for a screen type, settle waits for queued input events to be handled, and
 * lines waits for a text's worker thread. paint renders the current screen into an image so drawn
 * can look for coloured pixels. Most helpers read the current display, so they assume a screen is
 * already shown.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.*;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.ui.CommandUI;

/**
 * Drives the Psalms MIDlet in headless MicroEmulator as a user would: through the display, its
 * keys, pointer and commands.
 */
public class PsalmsTest {
   /** Starts the MIDlet; the jar's manifest gives its properties, as when it runs from the jar. */
   @Before
   public void start() throws Exception {
      // Record stores live in memory, and the system class loader loads the MIDlet so the test can
      // cast its screens to its own classes.
      Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "MainMIDLet",
            "--propertiesjad", "target/classes/META-INF/MANIFEST.MF" });
   }

   static DisplayAccess display() {
      return MIDletBridge.getMIDletAccess().getDisplayAccess();
   }

   /** Waits until the display shows a screen of the type, and returns it. */
   static Displayable waitFor(Class type) throws Exception {
      // Polls up to 500 times at 10 ms, about five seconds, treating a missing display as no
      // screen yet; Displayable.class matches any screen.
      for (int i = 0; i < 500; i++) {
         Displayable d = display() == null ? null : display().getCurrent();
         if (type.isInstance(d)) return d;
         Thread.sleep(10);
      }
      // fail throws, so the return below is only there to satisfy the compiler.
      fail("no " + type.getName() + " shown, but " + display().getCurrent());
      return null;
   }

   static Object get(Object o, String name) throws Exception {
      // getDeclaredField finds fields of the object's own class, private ones included, but not
      // inherited ones.
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
   }

   static AppController app() throws Exception {
      Displayable shown = waitFor(Displayable.class);
      // TextCanvas keeps its controller in a field named app, the other screens in one named
      // controller.
      return (AppController) get(shown, shown instanceof TextCanvas ? "app" : "controller");
   }

   static int key(int gameAction) {
      // Turns a game action into the key code the emulated device sends for it.
      return DeviceFactory.getDevice().getInputMethod().getKeyCode(gameAction);
   }

   /** Waits until the emulator has handled the key and pointer events given so far. */
   static void settle() throws Exception {
      final CountDownLatch done = new CountDownLatch(1);
      // callSerially runs after the events queued before it, so the latch opening shows those
      // events were handled; the test fails after five seconds.
      display().getDisplay().callSerially(new Runnable() {
         public void run() {
            done.countDown();
         }
      });
      assertTrue(done.await(5, TimeUnit.SECONDS));
   }

   static void press(int gameAction) throws Exception {
      display().keyPressed(key(gameAction));
      display().keyReleased(key(gameAction));
      settle();
   }

   /** Picks a row of the shown list, as the fire key does, and waits for the next screen. */
   static Displayable pick(int row, Class next) throws Exception {
      List list = (List) waitFor(List.class);
      // Selecting the row and pressing fire is how the list's select action is reached.
      list.setSelectedIndex(row, true);
      press(Canvas.FIRE);
      return waitFor(next);
   }

   static Command command(String label) {
      // Searches the commands attached to the current screen; the first with a matching label
      // wins.
      Vector commands = display().getCurrentUI().getCommandsUI();
      for (int i = 0; i < commands.size(); i++) {
         Command c = ((CommandUI) commands.elementAt(i)).getCommand();
         if (c.getLabel().equals(label)) return c;
      }
      fail("no command " + label);
      return null;
   }

   static Displayable run(String label, Class next) throws Exception {
      // Calls the command listener directly, without going through soft keys.
      display().commandAction(command(label), display().getCurrent());
      return waitFor(next);
   }

   /** Paints the shown screen as the emulator's display does. */
   static Image paint() {
      // The image takes the device display's size so layout matches the real screen.
      Image image = Image.createImage(DeviceFactory.getDevice().getDeviceDisplay().getWidth(),
            DeviceFactory.getDevice().getDeviceDisplay().getHeight());
      display().paint(image.getGraphics());
      return image;
   }

   /** The lines of the shown text, once its worker has wrapped them all. */
   static Vector lines() throws Exception {
      TextCanvas text = (TextCanvas) waitFor(TextCanvas.class);
      Thread worker = (Thread) get(text, "worker");
      // The emulator's first paint of the text starts its worker.
      for (int i = 0; i < 500 && worker.getState() == Thread.State.NEW; i++) Thread.sleep(10);
      // Waits at most five seconds; the next assertion makes sure the lines vector is complete
      // before it is returned.
      worker.join(5000);
      assertFalse(worker.isAlive());
      return (Vector) get(text, "lines");
   }

   /** Checks the shown text's first line on screen. */
   static void top(int expected) throws Exception {
      // topLine comes back boxed, so the expected value is boxed too for equals.
      assertEquals(new Integer(expected), get(waitFor(TextCanvas.class), "topLine"));
   }

   static String[] rows(List list) {
      String[] rows = new String[list.size()];
      for (int i = 0; i < rows.length; i++) rows[i] = list.getString(i);
      return rows;
   }

   /** Whether the row of pixels between top and bottom holds a pixel of the colour. */
   static boolean drawn(Image image, int top, int bottom, int rgb) {
      // Rows from top up to, not including, bottom; the alpha byte is masked off before comparing.
      int[] pixels = new int[image.getWidth() * (bottom - top)];
      image.getRGB(pixels, 0, image.getWidth(), 0, top, image.getWidth(), bottom - top);
      for (int i = 0; i < pixels.length; i++) if ((pixels[i] & 0xffffff) == rgb) return true;
      return false;
   }

   @Test
   public void startShowsTheSplashThenTheMainMenu() throws Exception {
      SplashCanvas splash = (SplashCanvas) waitFor(SplashCanvas.class);
      splash.paint(paint().getGraphics());
      long shown = System.currentTimeMillis();
      MainMenu menu = (MainMenu) waitFor(MainMenu.class);
      // The splash must stay up over 1.5 seconds after its first paint.
      assertTrue(System.currentTimeMillis() - shown > 1500);
      assertEquals(9, menu.size());
   }

   @Test
   public void chapterMenuClimbsThreeLevelsToAChapterAndBack() throws Exception {
      // The same ChapterMenu object is reused as the levels change, which is why menu still tracks
      // the screen after each pick.
      pick(0, ChapterMenu.class);
      ChapterMenu menu = (ChapterMenu) display().getCurrent();
      assertEquals(3, menu.size());
      pick(2, ChapterMenu.class);
      assertEquals("פרקים קי\"א-ק\"כ", menu.getString(1));
      pick(1, ChapterMenu.class);
      assertArrayEquals(new String[] { "פרק קי\"א", "פרק קי\"ב", "פרק קי\"ג", "פרק קי\"ד", "פרק קט\"ו",
            "פרק קט\"ז", "פרק קי\"ז", "פרק קי\"ח", "פרק קי\"ט", "פרק ק\"כ" }, rows(menu));
      pick(4, TextCanvas.class);
      assertTrue(lines().contains("פרק קט\"ו"));

      // Back returns to the same menu object, one level up each time: ten chapters, then five
      // ranges, then three, then the main menu.
      assertSame(menu, run("חזור", ChapterMenu.class));
      assertEquals("פרק קט\"ו", menu.getString(4));
      run("חזור", ChapterMenu.class);
      assertEquals("פרקים קי\"א-ק\"כ", menu.getString(1));
      assertEquals(5, menu.size());
      run("חזור", ChapterMenu.class);
      assertEquals(3, menu.size());
      run("חזור", MainMenu.class);
   }

   @Test
   public void bookListOpensTheBooksChapters() throws Exception {
      // The returned book list is kept to check that Back from the text comes back to that same
      // object.
      NumberListScreen books = (NumberListScreen) pick(1, NumberListScreen.class);
      pick(2, TextCanvas.class);
      Vector lines = lines();
      assertEquals("פרק ע\"ג", lines.firstElement());
      assertEquals("פרק פ\"ט", lines.elementAt(16));
      assertSame(books, run("חזור", NumberListScreen.class));
      run("חזור", MainMenu.class);
   }

   @Test
   public void weekdayAndMonthDayRowsOpenTodaysChapters() throws Exception {
      Calendar today = Calendar.getInstance();
      // Indexed by dayOfWeek - 1 because Calendar numbers Sunday as 1.
      String[] firstOfWeekday = { "פרק א'", "פרק ל'", "פרק נ\"א", "פרק ע\"ג", "פרק צ'", "פרק ק\"ז", "פרק ק\"כ" };
      pick(2, TextCanvas.class);
      assertEquals(firstOfWeekday[app().dayOfWeek - 1], lines().firstElement());
      assertEquals(today.get(Calendar.DAY_OF_WEEK), app().dayOfWeek);
      run("חזור", MainMenu.class);

      pick(3, TextCanvas.class);
      TextCanvas month = (TextCanvas) display().getCurrent();
      assertEquals(today.get(Calendar.DAY_OF_MONTH), app().dayOfMonth);
      // A second canvas built for "dom" plus today's day must load the same text as the one the
      // row opened.
      assertEquals(get(new TextCanvas("dom" + app().dayOfMonth, app()), "text"), get(month, "text"));
   }

   @Test
   public void tikunYehiRatzonAndRambanOpenTheirTexts() throws Exception {
      pick(4, TextCanvas.class);
      Vector lines = lines();
      assertEquals(11, lines.size());
      assertEquals("פרק ט\"ז", lines.firstElement());
      assertEquals("פרק ק\"נ", lines.elementAt(9));
      run("חזור", MainMenu.class);
      pick(5, TextCanvas.class);
      assertEquals("יהי רצון לפני ואחרי אמירת תהלים", lines().firstElement());
      run("חזור", MainMenu.class);
      pick(6, TextCanvas.class);
      assertEquals("אגרת הרמב\"ן", lines().firstElement());
      // Red pixels in the top 20 rows show the letter's heading is drawn in red.
      assertTrue(drawn(paint(), 0, 20, 0xff0000));
      run("חזור", MainMenu.class);
   }

   @Test
   public void textViewJumpsToChaptersAndScrollsByKeysAndDrag() throws Exception {
      pick(1, NumberListScreen.class);
      TextCanvas text = (TextCanvas) pick(0, TextCanvas.class);
      Vector lines = lines();
      assertEquals(42, lines.size());
      // Blue in the top band shows the first line of the book is coloured.
      assertTrue(drawn(paint(), 0, 20, 0x0000ff));

      run("פרק י'", TextCanvas.class);
      top(lines.indexOf("פרק י'"));
      run("להתחלה", TextCanvas.class);
      top(0);

      // DOWN and UP move one line; LEFT moves a page forward and RIGHT a page back.
      int page = ((Integer) get(text, "linesPerPage")).intValue();
      press(Canvas.DOWN);
      top(1);
      press(Canvas.UP);
      top(0);
      press(Canvas.LEFT);
      top(page);
      press(Canvas.RIGHT);
      top(0);
      // Dragging up by one line height scrolls one line forward, and dragging back to the start
      // point scrolls back.
      display().pointerPressed(20, 100);
      display().pointerDragged(20, 100 - app().lineHeight);
      settle();
      top(1);
      display().pointerDragged(20, 100);
      settle();
      top(0);
      // More LEFT presses than there are pages must stop at the last full page, lines.size() -
      // page.
      for (int i = 0; i <= lines.size() / page; i++) press(Canvas.LEFT);
      top(lines.size() - page);
   }

   @Test(timeout = 30000)
   public void verseNumberIsBlueAndLongLinesWrap() throws Exception {
      waitFor(MainMenu.class);
      // Opens the "verse" resource directly instead of through a menu.
      app().show(new TextCanvas("verse", app()));
      Vector lines = lines();
      assertEquals("(1)", lines.firstElement());
      // The medium font matches the default fontSize of 2, so widths measured here match the
      // wrapping.
      Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
      Image screen = paint();
      StringBuffer rest = new StringBuffer();
      for (int i = 1; i < lines.size(); i++) {
         assertTrue(font.stringWidth((String) lines.elementAt(i)) <= screen.getWidth());
         rest.append(i > 1 ? " " : "").append(lines.elementAt(i));
      }
      assertTrue(lines.size() > 2);
      // Joining the pieces with single spaces restores the text, since wrapLines drops the space
      // at each break.
      assertEquals("אשרי האיש אשר לא הלך בעצת רשעים", rest.toString().substring(0, 31));
      // A drawn row is the line height plus spacing above and below; drawing starts one pixel
      // down.
      int row = app().lineHeight + 2 * app().spacing;
      assertTrue(drawn(screen, 1, 1 + row, 0x0000ff));
      assertFalse(drawn(screen, 1 + row, 1 + 2 * row, 0x0000ff));
      assertTrue(drawn(screen, 1 + row, 1 + 2 * row, 0x000000));
      // A "(" line without a space is plain text, and a red range still open paints its first line.
      int last = lines.indexOf("סוף");
      assertEquals("(2)שיר", lines.elementAt(last - 1));
      assertTrue(drawn(screen, 1 + last * row, 1 + (last + 1) * row, 0xff0000));
   }

   @Test
   public void settingsSaveTheFontSizeForTheNextStartAndCancelRestoresIt() throws Exception {
      SizeSettingsForm form = (SizeSettingsForm) pick(7, SizeSettingsForm.class);
      // Item 1 is the size choice; index 1 is medium, matching the default fontSize 2.
      ChoiceGroup size = (ChoiceGroup) form.get(1);
      assertEquals(1, size.getSelectedIndex());
      size.setSelectedIndex(2, true);
      run("שמור", MainMenu.class);

      MainMenu before = (MainMenu) display().getCurrent();
      ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
      for (int i = 0; i < 500 && display().getCurrent() == before; i++) Thread.sleep(10);
      waitFor(MainMenu.class);
      assertEquals(3, app().fontSize);
      assertEquals(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE).getHeight(), app().lineHeight);

      form = (SizeSettingsForm) pick(7, SizeSettingsForm.class);
      size = (ChoiceGroup) form.get(1);
      // The form shows the saved large size, and Cancel puts back that selection after it was
      // changed.
      assertEquals(2, size.getSelectedIndex());
      size.setSelectedIndex(0, true);
      run("ביטול", MainMenu.class);
      assertEquals(2, size.getSelectedIndex());
   }

   @Test
   public void aboutShowsTheVersionAndReturnsToTheMainMenu() throws Exception {
      AboutForm about = (AboutForm) pick(8, AboutForm.class);
      assertEquals("\nגרסה 1.0.0\n", ((StringItem) about.get(2)).getText());
      run("חזור", MainMenu.class);
   }

   @Test
   public void exitEndsTheMIDlet() throws Exception {
      waitFor(MainMenu.class);
      run("יציאה", Displayable.class);
      // After exit, waits up to five seconds for the emulator to drop the MIDlet as current.
      for (int i = 0; i < 500 && MIDletBridge.getCurrentMIDlet() instanceof MainMIDLet; i++) Thread.sleep(10);
      assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MainMIDLet);
   }
}
