/*
 * Builds the top-level Hebrew menu and routes each selection to a screen through the controller.
 * Item positions returned by append are stored and compared with the selected index. The chapter
 * and book lists are also recorded in controller.lastList, while readings open as TextCanvas
 * screens named by a key. The last item has no stored position and opens the about form.
 */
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
	private AppController controller;

	MainMenu(AppController controller) {
		super("תפריט ראשי", List.IMPLICIT);
		this.controller = controller;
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

	public final void commandAction(Command c, Displayable d) {
		int i = getSelectedIndex();
		// Only the select and exit commands are registered, so any other command reaching this
		// branch is exit.
		if (c == selectCommand) {
			if (i == allChaptersIndex) {
				ChapterMenu chapterMenu = new ChapterMenu(controller);
				// Only the two list screens are stored in lastList, and each is stored before it
				// is shown.
				controller.lastList = chapterMenu;
				controller.show(chapterMenu);
			} else if (i == sectionIndex) {
				NumberListScreen bookMenu = new NumberListScreen(controller);
				controller.lastList = bookMenu;
				controller.show(bookMenu);
			} else if (i == weekdayIndex) {
				// The key is built from the controller's field; a dayOfWeek of 3 opens "dow3".
				controller.show(new TextCanvas("dow" + controller.dayOfWeek, controller));
			} else if (i == monthDayIndex) {
				// As with the weekday key, the month key is the prefix dom followed by
				// controller.dayOfMonth, such as dom15 for 15.
				controller.show(new TextCanvas("dom" + controller.dayOfMonth, controller));
			} else if (i == tikunIndex) {
				controller.show(new TextCanvas("tikunHaklali", controller));
			} else if (i == yehiIndex) {
				controller.show(new TextCanvas("yehiRatzon", controller));
			} else if (i == rambanIndex) {
				controller.show(new TextCanvas("ramban", controller));
			} else if (i == settingsIndex)
				controller.show(controller.settingsForm);
			else
				controller.show(new AboutForm(controller, controller.midlet));
		} else
			controller.exit();
	}
}
