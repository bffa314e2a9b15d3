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
	private AppController navigator;

	/**
	 * Each index is taken from append, so the order of append calls decides which row opens what.
	 */
	MainMenu(AppController n) {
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
				navigator.lastList = chapterMenu;
				navigator.show(chapterMenu);
			} else if (i == sectionIndex) {
				NumberListScreen bookMenu = new NumberListScreen(navigator);
				navigator.lastList = bookMenu;
				navigator.show(bookMenu);
			} else if (i == weekdayIndex) {
				// The key is built from the navigator's field; a dayOfWeek of 3 opens "dow3".
				navigator.show(new TextCanvas("dow" + navigator.dayOfWeek, navigator));
			} else if (i == monthDayIndex) {
				navigator.show(new TextCanvas("dom" + navigator.dayOfMonth, navigator));
			} else if (i == tikunIndex) {
				navigator.show(new TextCanvas("tikunHaklali", navigator));
			} else if (i == yehiIndex) {
				navigator.show(new TextCanvas("yehiRatzon", navigator));
			} else if (i == rambanIndex) {
				navigator.show(new TextCanvas("ramban", navigator));
			} else if (i == settingsIndex)
				navigator.show(navigator.settingsForm);
			else
				navigator.show(new AboutForm(navigator, navigator.midlet));
		} else
			navigator.exit();
	}
}
