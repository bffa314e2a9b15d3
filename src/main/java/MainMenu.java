import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class MainMenu extends List implements CommandListener {
	private Command selectCommand = new Command("בחר", Command.ITEM, 0);
	private Command exitCommand = new Command("יציאה", Command.EXIT, 0);
	private int allChaptersIndex;
	private int sectionIndex;
	private int weekdayIndex;
	private int monthDayIndex;
	private int tikunIndex;
	private int yehiIndex;
	private int rambanIndex;
	private int settingsIndex;
	private Navigator navigator;

	/**
	 * Each index is taken from append, so the order of append calls decides which row opens what.
	 */
	MainMenu(Navigator n) {
		super("תפריט ראשי", List.IMPLICIT);
		navigator = n;
		allChaptersIndex = append("כל הפרקים", null);
		sectionIndex = append("חלוקה לפי ספרים", null);
		weekdayIndex = append("פרקים ליום בשבוע", null);
		monthDayIndex = append("פרקים ליום בחודש", null);
		tikunIndex = append("תיקון הכללי", null);
		yehiIndex = append("יהי רצון לפני ואחרי אמירת תהלים", null);
		rambanIndex = append("אגרת הרמב\"ן", null);
		settingsIndex = append("הגדרות", null);
		append("אודות", null);
		setSelectCommand(selectCommand);
		addCommand(exitCommand);
		setCommandListener(this);
	}

	/**
	 * Besides select only the exit command is added, so any other command exits. Any row not
	 * matched, which is only the last one, opens the about form.
	 */
	public final void commandAction(Command c, Displayable d) {
		int i = getSelectedIndex();
		if (c == selectCommand) {
			if (i == allChaptersIndex) {
				// A new ChapterMenu is built each time, so it always starts at its group list.
				ChapterMenu chapterMenu = new ChapterMenu(navigator);
				navigator.currentMenu = chapterMenu;
				navigator.show(chapterMenu);
			} else if (i == sectionIndex) {
				BookMenu bookMenu = new BookMenu(navigator);
				navigator.currentMenu = bookMenu;
				navigator.show(bookMenu);
			} else if (i == weekdayIndex) {
				// The key is built from the navigator's field; a dayOfWeek of 3 opens "dow3".
				navigator.show(new TextScreen("dow" + navigator.dayOfWeek, navigator));
			} else if (i == monthDayIndex) {
				navigator.show(new TextScreen("dom" + navigator.dayOfMonth, navigator));
			} else if (i == tikunIndex) {
				navigator.show(new TextScreen("tikunHaklali", navigator));
			} else if (i == yehiIndex) {
				navigator.show(new TextScreen("yehiRatzon", navigator));
			} else if (i == rambanIndex) {
				navigator.show(new TextScreen("ramban", navigator));
			} else if (i == settingsIndex)
				navigator.show(navigator.settingsScreen);
			else
				navigator.show(new AboutForm(navigator, navigator.midlet));
		} else
			navigator.exit();
	}
}
