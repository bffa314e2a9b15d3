/*
 * Shows a three-level Hebrew chapter picker inside one List, clearing and refilling it at each
 * level. The first level has three groups of fifty chapters, the second has five ranges of ten,
 * and the third has ten single chapters. The state field records the level, and group and range
 * carry the earlier choices down. Selecting a chapter opens a TextCanvas for it through the
 * controller, and the back command climbs one level and, at the top, returns to the main menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class ChapterMenu extends List implements CommandListener {
	private Command selectCommand = new Command("\u05d1\u05d7\u05e8",
			Command.ITEM, 0);
	private Command backCommand = new Command("\u05d7\u05d6\u05d5\u05e8", Command.BACK,
			1);
	private String[] unitLetters = new String[] { "\u05d0", "\u05d1", "\u05d2", "\u05d3",
			"\u05d4", "\u05d5", "\u05d6", "\u05d7", "\u05d8" };
	private String[] tensLetters = new String[] { "\u05d9", "\u05db", "\u05dc", "\u05de",
			"\u05e0", "\u05e1", "\u05e2", "\u05e4", "\u05e6", "\u05e7" };
	/**
	 * Holds the list positions of the current items: five slots are used for ranges and ten for
	 * chapters.
	 */
	private int[] menuIndexes = new int[10];
	private int firstGroupIndex;
	private int secondGroupIndex;
	private AppController controller;
	private int state = 0;
	/**
	 * group runs 0 to 2 and range 0 to 14, so each range covers ten chapters.
	 */
	private int group = 0;
	private int range = 0;

	public ChapterMenu(AppController controller) {
		super("\u05d1\u05d7\u05e8 \u05d1\u05e4\u05e8\u05e7", List.IMPLICIT);
		this.controller = controller;
		// These positions must stay 0 and 1, because the back path from the chapter level selects
		// item number group and compares it with these fields.
		firstGroupIndex = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05d0'-\u05e0'", null);
		secondGroupIndex = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05e0\"\u05d0-\u05e7'", null);
		append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05e7\"\u05d0-\u05e7\"\u05e0", null);
		setSelectCommand(selectCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == selectCommand) {
			int index = getSelectedIndex();

			switch (state) {
			case 0:
				deleteAll();
				state = 1;

				if (index == firstGroupIndex) {
					group = 0;
					menuIndexes[0] = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05d0'-\u05d9'", null);
					menuIndexes[1] = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05d9\"\u05d0-\u05db'", null);
					menuIndexes[2] = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05db\"\u05d0-\u05dc'", null);
					menuIndexes[3] = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05dc\"\u05d0-\u05de'", null);
					menuIndexes[4] = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05de\"\u05d0-\u05e0'", null);
				} else if (index == secondGroupIndex) {
					group = 1;
					menuIndexes[0] = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05e0\"\u05d0-\u05e1'", null);
					menuIndexes[1] = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05e1\"\u05d0-\u05e2'", null);
					menuIndexes[2] = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05e2\"\u05d0-\u05e4'", null);
					menuIndexes[3] = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05e4\"\u05d0-\u05e6'", null);
					menuIndexes[4] = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05e6\"\u05d0-\u05e7'", null);
				} else {
					group = 2;
					menuIndexes[0] = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05e7\"\u05d0-\u05e7\"\u05d9", null);
					menuIndexes[1] = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05e7\u05d9\"\u05d0-\u05e7\"\u05db", null);
					menuIndexes[2] = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05e7\u05db\"\u05d0-\u05e7\"\u05dc", null);
					menuIndexes[3] = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05e7\u05dc\"\u05d0-\u05e7\"\u05de", null);
					menuIndexes[4] = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05e7\u05de\"\u05d0-\u05e7\"\u05e0", null);
				}

				break;
			case 1: {
				deleteAll();
				state = 2;
				for (int i = 0; i < 5; i++) {
					if (index == menuIndexes[i]) {
						// For example, the third range of the second group gives range 1 * 5 + 2 =
						// 7, which covers chapters 71 to 80.
						range = group * 5 + i;
						break;
					}
				}
				int i = 0;
				// Labels follow Hebrew numerals: range 0 shows a single letter, and ranges 1 and
				// 11 write 15 and 16 as tet (or qof tet) plus the next unit letter instead of yod
				// plus he or vav. Other ranges up to 10 use tensLetters[range - 1], and the rest
				// prefix qof to tensLetters[range % 10 - 1].
				for (; i < 9; i++) {
					menuIndexes[i] = append("\u05e4\u05e8\u05e7 "
							+ (range == 0 ? (unitLetters[i] + "'")
									: (range <= 10 && range != 1)
											|| (range == 1 && i != 4 && i != 5) ? (tensLetters[range - 1] + "\"" + unitLetters[i])
											: ((range == 1 || range == 11) && (i == 4 || i == 5)) ? (((range == 1) ? "\u05d8" : "\u05e7\u05d8") + "\"" + unitLetters[i + 1])
													: ("\u05e7" + tensLetters[range % 10 - 1] + "\"" + unitLetters[i])), null);
				}
				// The tenth label indexes tensLetters by range in groups 0 and 1 (0 to 9) and by
				// range minus 10 in group 2 (0 to 4).
				menuIndexes[i] = append("\u05e4\u05e8\u05e7 " + ((group < 2) ? (tensLetters[range] + "'") : ("\u05e7\"" + tensLetters[range - 10])), null);
				break;
			}
			case 2:
				// The chapter number is range * 10 + index + 1, so item 4 in range 3 opens key
				// t35.
				controller.show(new TextCanvas("t" + (range * 10 + index + 1), controller));
				break;
			}
		} else {
			switch (state) {
			case 0:
				controller.showMainMenu();
				break;
			case 1: {
				deleteAll();
				state = 0;
				// The group list is rebuilt with the same texts as the constructor, so the stored
				// positions come back as 0 and 1.
				firstGroupIndex = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05d0'-\u05e0'", null);
				secondGroupIndex = append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05e0\"\u05d0-\u05e7'", null);
				append("\u05e4\u05e8\u05e7\u05d9\u05dd \u05e7\"\u05d0-\u05e7\"\u05e0", null);
				break;
			}
			case 2:
				// go back to the group list of the current group
				state = 0;
				setSelectedIndex(group, true);
				commandAction(selectCommand, this);
				break;
			}
		}
	}
}
