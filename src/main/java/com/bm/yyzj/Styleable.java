/*
 * Holds fixed int arrays of attribute ids, one array per styleable, plus one empty array. Each
 * array is read by position: when an array is passed to a styled-attribute lookup such as
 * obtainStyledAttributes, index i of the returned TypedArray holds the value for element i, so
 * inserting or removing an entry shifts every later index. Entries within each array appear in
 * ascending numeric order. The same id may appear in several arrays, each time at its own index.
 */
package com.bm.yyzj;

/**
 * Attribute id arrays of the app's styleables.
 */
public final class Styleable {

	/**
	 * Nine ids in a gapless run, so index n (0 to 8) reads id 0x7f010005 + n.
	 */
	public static final int[] ProgressRingAttrs = { 0x7f010005, 0x7f010006,
			0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
			0x7f01000c, 0x7f01000d };

	/**
	 * 27 entries; the last, 0x7f010090, jumps past the run before it and sits at index 26, and it
	 * is also listed in ViewPagerAttrs.
	 */
	public static final int[] SlidingTabAttrs = { 0x7f010002, 0x7f010004,
			0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
			0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
			0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
			0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
			0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010090 };

	/**
	 * Its sole entry is also index 0 of TextViewAttrs.
	 */
	public static final int[] CompoundButtonAttrs = { 0x010100b3 };

	public static final int[] ColorDrawableItem = { 0x0101013f };

	/**
	 * Zero-length, so a lookup with it returns no attribute slots at all.
	 */
	public static final int[] EmptyAttrs = new int[] {};

	/**
	 * Five of these six ids also appear in SlidingTabAttrs, but at other indexes: for example,
	 * 0x7f010016 is index 3 here and index 10 there.
	 */
	public static final int[] PullToRefreshAttrs = { 0x7f010002, 0x7f010011,
			0x7f010012, 0x7f010016, 0x7f010018, 0x7f010026 };

	public static final int[] ShadowAttrs = { 0x7f010027, 0x7f010028 };

	/**
	 * Single id read at index 0; the same id is index 2 of ScrollViewAttrs.
	 */
	public static final int[] BadgeAttrs = { 0x7f010029 };

	public static final int[] ToolbarAttrs = {
            0x7f01002a, 0x7f01002b,
            0x7f01002c, 0x7f01002d,
            0x7f01002e, 0x7f01002f,
            0x7f010030, 0x7f010031
    };

    /**
     * 0x7f010015 at index 5 is shared with SlidingTabAttrs, where it is index 9.
     */
    public static final int[] SwipeMenuAttrs = {
            0x010100af, 0x010100c4,
            0x01010126, 0x01010127,
            0x01010128, 0x7f010015,
            0x7f010032, 0x7f010033,
            0x7f010034
    };

	public static final int[] TextViewAttrs = { 0x010100b3, 0x010100f4,
			0x010100f5, 0x01010181 };

	public static final int[] ImageViewAttrs = { 0x010102ac, 0x010102ad };

	public static final int[] FrameLayoutAttrs = { 0x0101000e, 0x010100d0,
			0x01010194, 0x010101de, 0x010101df, 0x010101e0 };

	public static final int[] LinearLayoutAttrs = { 0x01010002, 0x0101000e,
			0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df,
			0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5,
			0x0101026f, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038 };

	public static final int[] RadioGroupAttrs = { 0x010100ae, 0x0101012c,
			0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131,
			0x7f010039 };

	public static final int[] ListViewAttrs = { 0x7f01003a, 0x7f01003b,
			0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
			0x7f010041, 0x7f010042 };

	public static final int[] SeekBarAttrs = { 0x01010176, 0x7f010043 };

	public static final int[] SpinnerAttrs = { 0x7f010044 };

	public static final int[] ProgressBarAttrs = { 0x010100da, 0x0101011f,
			0x01010220, 0x01010264, 0x7f010045, 0x7f010046, 0x7f010047,
			0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
			0x7f01004d, 0x7f01004e, 0x7f01004f };

	public static final int[] CardViewAttrs = { 0x010100af, 0x010100d4,
			0x01010175, 0x01010176, 0x01010262, 0x010102ac, 0x010102ad,
			0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053 };

	public static final int[] ButtonAttrs = { 0x7f010054, 0x7f010055,
			0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a,
			0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f };

	public static final int[] EditTextAttrs = { 0x01010124, 0x01010125,
			0x01010142, 0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063,
			0x7f010064, 0x7f010065, 0x7f010066 };

	public static final int[] ScrollViewAttrs = { 0x01010095, 0x01010098,
			0x7f010029 };

	/**
	 * 84 ids: two at indexes 0 and 1, then a gapless run from 0x7f010067 at index 2 to 0x7f0100b8
	 * at index 83, so index n for n >= 2 reads 0x7f010067 + n - 2.
	 */
	public static final int[] ViewPagerAttrs = { 0x01010057, 0x010100ae,
			0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b,
			0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070,
			0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075,
			0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a,
			0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f,
			0x7f010080, 0x7f010081, 0x7f010082, 0x7f010083, 0x7f010084,
			0x7f010085, 0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089,
			0x7f01008a, 0x7f01008b, 0x7f01008c, 0x7f01008d, 0x7f01008e,
			0x7f01008f, 0x7f010090, 0x7f010091, 0x7f010092, 0x7f010093,
			0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097, 0x7f010098,
			0x7f010099, 0x7f01009a, 0x7f01009b, 0x7f01009c, 0x7f01009d,
			0x7f01009e, 0x7f01009f, 0x7f0100a0, 0x7f0100a1, 0x7f0100a2,
			0x7f0100a3, 0x7f0100a4, 0x7f0100a5, 0x7f0100a6, 0x7f0100a7,
			0x7f0100a8, 0x7f0100a9, 0x7f0100aa, 0x7f0100ab, 0x7f0100ac,
			0x7f0100ad, 0x7f0100ae, 0x7f0100af, 0x7f0100b0, 0x7f0100b1,
			0x7f0100b2, 0x7f0100b3, 0x7f0100b4, 0x7f0100b5, 0x7f0100b6,
			0x7f0100b7, 0x7f0100b8 };

	/**
	 * 22 ids; indexes 2 to 8 repeat ids from SlidingTabAttrs, and indexes 9 to 21 form a gapless
	 * run starting at 0x7f0100b9.
	 */
	public static final int[] AutoCompleteAttrs = { 0x010100af, 0x01010140,
			0x7f010004, 0x7f010010, 0x7f010020, 0x7f010021, 0x7f010022,
			0x7f010023, 0x7f010025, 0x7f0100b9, 0x7f0100ba, 0x7f0100bb,
			0x7f0100bc, 0x7f0100bd, 0x7f0100be, 0x7f0100bf, 0x7f0100c0,
			0x7f0100c1, 0x7f0100c2, 0x7f0100c3, 0x7f0100c4, 0x7f0100c5 };

	public static final int[] CalendarAttrs = { 0x010100da, 0x7f0100c6,
			0x7f0100c7 };

	public static final int[] DrawerAttrs = { 0x010100d0, 0x010100f2,
			0x010100f3 };

	public static final int[] CheckedTextAttrs = { 0x7f0100c8 };

	public static final int[] SwitchAttrs = { 0x7f0100c9 };

	public static final int[] PopupAttrs = { 0x7f0100ca, 0x7f0100cb,
			0x7f0100cc };
}
