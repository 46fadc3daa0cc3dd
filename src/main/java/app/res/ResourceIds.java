package app.res;

/**
 * Attribute id arrays for styled attribute lookups, and the positions of
 * single attributes inside those arrays.
 */
public final class ResourceIds {
	/**
	 * Every int constant here is a plain position inside the array its name starts with, so code
	 * reads an id as, for example, overlappingCustomAttrs[overlappingCustomAttrsIndex4], which is
	 * 2130903264. The same id sits at position 26 of customAttrs, so one id is reached through a
	 * different index depending on which array was looked up.
	 */
	public static final int overlappingCustomAttrsIndex4 = 4;
	/**
	 * Constants for one array are spread through the class rather than grouped: searchInputAttrs
	 * has 17 entries, positions 0 to 4 are declared further down and 5 to 16 here, so every one of
	 * its positions has a constant.
	 */
	public static final int searchInputAttrsIndex5 = 5;
	/**
	 * Positions 24 to 28 are the last five entries of the 29-entry gravityMinHeightAttrs array, so
	 * 28 is the highest legal index there.
	 */
	public static final int gravityMinHeightAttrsIndex24 = 24;
	/**
	 * Position 5 is the last legal index of the six-entry overlappingCustomAttrs; positions 0 and
	 * 2 to 5 have constants, position 1 has none.
	 */
	public static final int overlappingCustomAttrsIndex5 = 5;
	/**
	 * dropDownOffsetAttrs has two entries, so 0 and 1 are its only legal positions and both have
	 * constants.
	 */
	public static final int dropDownOffsetAttrsIndex0 = 0;
	public static final int searchInputAttrsIndex6 = 6;
	public static final int gravityMinHeightAttrsIndex25 = 25;
	public static final int dropDownOffsetAttrsIndex1 = 1;
	public static final int searchInputAttrsIndex7 = 7;
	public static final int gravityMinHeightAttrsIndex26 = 26;
	public static final int searchInputAttrsIndex8 = 8;
	public static final int gravityMinHeightAttrsIndex27 = 27;
	/**
	 * menuGroupAttrs has six entries and each position from 0 to 5 has a constant.
	 */
	public static final int menuGroupAttrsIndex0 = 0;
	public static final int searchInputAttrsIndex9 = 9;
	public static final int gravityMinHeightAttrsIndex28 = 28;
	public static final int menuGroupAttrsIndex1 = 1;
	public static final int searchInputAttrsIndex10 = 10;
	public static final int menuGroupAttrsIndex2 = 2;
	public static final int searchInputAttrsIndex11 = 11;
	public static final int menuGroupAttrsIndex3 = 3;
	public static final int searchInputAttrsIndex12 = 12;
	/**
	 * backgroundAttrs has three entries; positions 0 to 2 each have a constant.
	 */
	public static final int backgroundAttrsIndex0 = 0;
	/**
	 * srcAttrs has four entries, but constants exist only for positions 1 to 3, not for position
	 * 0.
	 */
	public static final int srcAttrsIndex1 = 1;
	public static final int menuGroupAttrsIndex4 = 4;
	public static final int searchInputAttrsIndex13 = 13;
	public static final int backgroundAttrsIndex1 = 1;
	public static final int srcAttrsIndex2 = 2;
	public static final int menuGroupAttrsIndex5 = 5;
	public static final int searchInputAttrsIndex14 = 14;
	public static final int backgroundAttrsIndex2 = 2;
	public static final int srcAttrsIndex3 = 3;
	public static final int searchInputAttrsIndex15 = 15;
	/**
	 * menuItemAttrs has 23 entries and each position from 0 to 22 has a constant.
	 */
	public static final int menuItemAttrsIndex0 = 0;
	public static final int searchInputAttrsIndex16 = 16;
	/**
	 * viewStubAttrs has three entries, covered by positions 0 to 2.
	 */
	public static final int viewStubAttrsIndex0 = 0;
	public static final int menuItemAttrsIndex1 = 1;
	public static final int viewStubAttrsIndex1 = 1;
	/**
	 * compoundDrawableAttrs has seven entries, covered by positions 0 to 6.
	 */
	public static final int compoundDrawableAttrsIndex0 = 0;
	public static final int menuItemAttrsIndex2 = 2;
	/**
	 * spinnerAttrs has five entries, covered by positions 0 to 4. Its last id, 2130903222, also
	 * sits at position 22 of customAttrs and position 16 of gravityMinHeightAttrs.
	 */
	public static final int spinnerAttrsIndex0 = 0;
	public static final int viewStubAttrsIndex2 = 2;
	public static final int compoundDrawableAttrsIndex1 = 1;
	public static final int menuItemAttrsIndex3 = 3;
	public static final int spinnerAttrsIndex1 = 1;
	public static final int compoundDrawableAttrsIndex2 = 2;
	public static final int menuItemAttrsIndex4 = 4;
	public static final int spinnerAttrsIndex2 = 2;
	public static final int compoundDrawableAttrsIndex3 = 3;
	public static final int menuItemAttrsIndex5 = 5;
	public static final int spinnerAttrsIndex3 = 3;
	public static final int compoundDrawableAttrsIndex4 = 4;
	public static final int menuItemAttrsIndex6 = 6;
	public static final int spinnerAttrsIndex4 = 4;
	public static final int compoundDrawableAttrsIndex5 = 5;
	public static final int menuItemAttrsIndex7 = 7;
	public static final int compoundDrawableAttrsIndex6 = 6;
	public static final int menuItemAttrsIndex8 = 8;
	public static final int menuItemAttrsIndex9 = 9;
	/**
	 * textViewCustomAttrs has 11 entries; constants cover positions 1 to 6, 8 and 9, with none for
	 * 0, 7 or 10.
	 */
	public static final int textViewCustomAttrsIndex1 = 1;
	public static final int menuItemAttrsIndex10 = 10;
	public static final int textViewCustomAttrsIndex2 = 2;
	public static final int menuItemAttrsIndex11 = 11;
	/**
	 * textAppearanceAttrs has 13 entries, with constants only for positions 0, 1, 2, 10, 11 and
	 * 12. Its ids at 11 and 12 (2130903161 and 2130903270) sit at positions 7 and 10 of
	 * textViewCustomAttrs, which have no constants there.
	 */
	public static final int textAppearanceAttrsIndex0 = 0;
	public static final int textViewCustomAttrsIndex3 = 3;
	public static final int menuItemAttrsIndex12 = 12;
	public static final int textAppearanceAttrsIndex1 = 1;
	public static final int textViewCustomAttrsIndex4 = 4;
	public static final int menuItemAttrsIndex13 = 13;
	public static final int textAppearanceAttrsIndex2 = 2;
	public static final int textViewCustomAttrsIndex5 = 5;
	public static final int menuItemAttrsIndex14 = 14;
	public static final int textAppearanceAttrsIndex10 = 10;
	public static final int textViewCustomAttrsIndex6 = 6;
	public static final int menuItemAttrsIndex15 = 15;
	public static final int textAppearanceAttrsIndex11 = 11;
	/**
	 * customAttrs has 29 entries, but constants exist only for positions 0, 1, 2, 3, 7, 9, 10, 13,
	 * 15, 17, 20, 22, 25, 26, 27 and 28.
	 */
	public static final int customAttrsIndex0 = 0;
	public static final int textViewCustomAttrsIndex8 = 8;
	public static final int menuItemAttrsIndex16 = 16;
	public static final int textAppearanceAttrsIndex12 = 12;
	public static final int customAttrsIndex1 = 1;
	public static final int textViewCustomAttrsIndex9 = 9;
	public static final int menuItemAttrsIndex17 = 17;
	public static final int customAttrsIndex2 = 2;
	public static final int menuItemAttrsIndex18 = 18;
	/**
	 * gravityMinHeightAttrs positions 0 and 2 to 28 have constants; position 1 has none.
	 */
	public static final int gravityMinHeightAttrsIndex0 = 0;
	public static final int customAttrsIndex3 = 3;
	public static final int menuItemAttrsIndex19 = 19;
	public static final int gravityMinHeightAttrsIndex2 = 2;
	public static final int customAttrsIndex7 = 7;
	/**
	 * singleCustomAttr holds one id, so 0 is its only legal index.
	 */
	public static final int singleCustomAttrIndex0 = 0;
	public static final int menuItemAttrsIndex20 = 20;
	public static final int gravityMinHeightAttrsIndex3 = 3;
	public static final int customAttrsIndex9 = 9;
	public static final int menuItemAttrsIndex21 = 21;
	public static final int gravityMinHeightAttrsIndex4 = 4;
	public static final int customAttrsIndex10 = 10;
	public static final int menuItemAttrsIndex22 = 22;
	public static final int gravityMinHeightAttrsIndex5 = 5;
	public static final int customAttrsIndex13 = 13;
	public static final int gravityMinHeightAttrsIndex6 = 6;
	public static final int customAttrsIndex15 = 15;
	/**
	 * menuViewAttrs has nine entries, with constants only for positions 1, 5, 7 and 8.
	 */
	public static final int menuViewAttrsIndex1 = 1;
	public static final int gravityMinHeightAttrsIndex7 = 7;
	public static final int customAttrsIndex17 = 17;
	public static final int menuViewAttrsIndex5 = 5;
	public static final int gravityMinHeightAttrsIndex8 = 8;
	public static final int customAttrsIndex20 = 20;
	public static final int menuViewAttrsIndex7 = 7;
	public static final int gravityMinHeightAttrsIndex9 = 9;
	public static final int customAttrsIndex22 = 22;
	public static final int menuViewAttrsIndex8 = 8;
	public static final int gravityMinHeightAttrsIndex10 = 10;
	public static final int customAttrsIndex25 = 25;
	public static final int gravityMinHeightAttrsIndex11 = 11;
	public static final int customAttrsIndex26 = 26;
	/**
	 * linearLayoutAttrs has nine entries and each position from 0 to 8 has a constant.
	 */
	public static final int linearLayoutAttrsIndex0 = 0;
	/**
	 * popupAttrs has three entries, with constants for positions 0 and 2 only.
	 */
	public static final int popupAttrsIndex0 = 0;
	public static final int gravityMinHeightAttrsIndex12 = 12;
	public static final int customAttrsIndex27 = 27;
	public static final int linearLayoutAttrsIndex1 = 1;
	public static final int popupAttrsIndex2 = 2;
	public static final int gravityMinHeightAttrsIndex13 = 13;
	public static final int customAttrsIndex28 = 28;
	public static final int linearLayoutAttrsIndex2 = 2;
	public static final int gravityMinHeightAttrsIndex14 = 14;
	public static final int linearLayoutAttrsIndex3 = 3;
	public static final int gravityMinHeightAttrsIndex15 = 15;
	/**
	 * layoutGravityAttrs holds a single id, 16842931, which is also position 0 of
	 * layoutParamsAttrs.
	 */
	public static final int layoutGravityAttrsIndex0 = 0;
	public static final int linearLayoutAttrsIndex4 = 4;
	/**
	 * secondCustomAttrPair has two entries, covered by positions 0 and 1.
	 */
	public static final int secondCustomAttrPairIndex0 = 0;
	public static final int gravityMinHeightAttrsIndex16 = 16;
	public static final int linearLayoutAttrsIndex5 = 5;
	public static final int secondCustomAttrPairIndex1 = 1;
	public static final int gravityMinHeightAttrsIndex17 = 17;
	/**
	 * minWidthAttrs holds one id, so position 0 is its only legal index.
	 */
	public static final int minWidthAttrsIndex0 = 0;
	public static final int linearLayoutAttrsIndex6 = 6;
	public static final int gravityMinHeightAttrsIndex18 = 18;
	public static final int linearLayoutAttrsIndex7 = 7;
	public static final int searchInputAttrsIndex0 = 0;
	public static final int gravityMinHeightAttrsIndex19 = 19;
	public static final int linearLayoutAttrsIndex8 = 8;
	public static final int searchInputAttrsIndex1 = 1;
	public static final int gravityMinHeightAttrsIndex20 = 20;
	public static final int overlappingCustomAttrsIndex0 = 0;
	public static final int searchInputAttrsIndex2 = 2;
	public static final int gravityMinHeightAttrsIndex21 = 21;
	public static final int overlappingCustomAttrsIndex2 = 2;
	/**
	 * layoutParamsAttrs has four entries, with constants for positions 0 and 3 only.
	 */
	public static final int layoutParamsAttrsIndex0 = 0;
	public static final int searchInputAttrsIndex3 = 3;
	public static final int gravityMinHeightAttrsIndex22 = 22;
	public static final int overlappingCustomAttrsIndex3 = 3;
	public static final int layoutParamsAttrsIndex3 = 3;
	public static final int searchInputAttrsIndex4 = 4;
	public static final int gravityMinHeightAttrsIndex23 = 23;
	/**
	 * A zero-length array: no index constant applies to it, and any element read throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] emptyAttrs = new int[0];
	/**
	 * Ids in every array here are kept in ascending order, and each index constant equals the
	 * position of its id. Inserting or removing an id therefore shifts every later position and
	 * breaks the matching constants, for example customAttrsIndex28, which must stay on the last
	 * of these 29 entries.
	 */
	public static final int[] customAttrs = {
			2130903092, 2130903093, 2130903094, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135,
			2130903136, 2130903138, 2130903143, 2130903144, 2130903155, 2130903174, 2130903175, 2130903176,
			2130903177, 2130903178, 2130903183, 2130903186, 2130903202, 2130903209, 2130903222, 2130903226,
			2130903227, 2130903261, 2130903264, 2130903291, 2130903300
	};
	public static final int[] layoutGravityAttrs = { 16842931 };
	public static final int[] minWidthAttrs = { 16843071 };
	/**
	 * Five of these six ids also appear in customAttrs at other positions; 2130903115 is the one
	 * that does not.
	 */
	public static final int[] overlappingCustomAttrs = { 2130903092, 2130903093, 2130903115, 2130903174,
			2130903264, 2130903300 };
	public static final int[] customAttrPair = { 2130903156, 2130903184 };
	/**
	 * layoutAttrs has eight entries, and its first id, 16842994, is also position 1 of
	 * viewStubAttrs.
	 */
	public static final int[] layoutAttrs = { 16842994, 2130903105, 2130903106, 2130903193, 2130903194,
			2130903206, 2130903247, 2130903248 };
	/**
	 * Holds the same six ids in the same order as stateDrawableAttrs. The two are separate array
	 * objects, so a change to one leaves the other as it was.
	 */
	public static final int[] drawableStateAttrs = { 16843036, 16843156, 16843157, 16843158, 16843532,
			16843533 };
	/**
	 * The id 16843161 at position 1 here is also position 0 of drawableTransitionAttrs and the
	 * only entry of drawableAttrs.
	 */
	public static final int[] idDrawableAttrs = { 16842960, 16843161 };
	public static final int[] drawableTransitionAttrs = { 16843161, 16843849, 16843850, 16843851 };
	public static final int[] srcAttrs = { 16843033, 2130903257, 2130903289, 2130903290 };
	/**
	 * The first id, 16843074, is also position 2 of switchAttrs.
	 */
	public static final int[] thumbAttrs = { 16843074, 2130903286, 2130903287, 2130903288 };
	public static final int[] compoundDrawableAttrs = { 16842804, 16843117, 16843118, 16843119, 16843120,
			16843666, 16843667 };
	public static final int[] textViewCustomAttrs = { 16842804, 2130903087, 2130903088, 2130903089,
			2130903090, 2130903091, 2130903159, 2130903161, 2130903188, 2130903190, 2130903270 };
	/**
	 * The largest array in the class. It keeps the same ascending order with gaps, so positions
	 * cannot be worked out from the id values; they must be counted.
	 */
	public static final int[] windowThemeAttrs = {
			16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
			2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
			2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
			2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
			2130903074, 2130903076, 2130903077, 2130903078, 2130903079, 2130903086, 2130903098, 2130903099,
			2130903100, 2130903101, 2130903102, 2130903103, 2130903107, 2130903108, 2130903111, 2130903112,
			2130903119, 2130903120, 2130903121, 2130903122, 2130903123, 2130903124, 2130903125, 2130903126,
			2130903127, 2130903128, 2130903137, 2130903140, 2130903141, 2130903142, 2130903145, 2130903147,
			2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903176, 2130903182, 2130903191,
			2130903192, 2130903195, 2130903196, 2130903197, 2130903198, 2130903199, 2130903200, 2130903201,
			2130903217, 2130903218, 2130903219, 2130903221, 2130903223, 2130903231, 2130903232, 2130903233,
			2130903234, 2130903237, 2130903240, 2130903241, 2130903242, 2130903250, 2130903251, 2130903268,
			2130903271, 2130903272, 2130903273, 2130903274, 2130903275, 2130903276, 2130903277, 2130903278,
			2130903279, 2130903280, 2130903301, 2130903302, 2130903303, 2130903304, 2130903310, 2130903312,
			2130903313, 2130903314, 2130903315, 2130903316, 2130903317, 2130903318, 2130903319, 2130903320,
			2130903321
	};
	public static final int[] singleCustomAttr = { 2130903080 };
	/**
	 * The first id, 16843173, is also the first entry of gradientItemAttrs.
	 */
	public static final int[] colorItemAttrs = { 16843173, 16843551, 16844359, 2130903081, 2130903187 };
	public static final int[] buttonAttrs = { 16843015, 2130903109, 2130903110 };
	public static final int[] eightCustomAttrs = { 2130903084, 2130903085, 2130903097, 2130903118,
			2130903148, 2130903172, 2130903249, 2130903282 };
	/**
	 * Seven consecutive ids from 2130903162 to 2130903168, so each position equals the id minus
	 * 2130903162.
	 */
	public static final int[] sevenCustomAttrs = { 2130903162, 2130903163, 2130903164, 2130903165,
			2130903166, 2130903167, 2130903168 };
	/**
	 * Ten entries: five ids from the 1684xxxx range followed by five from the 2130903xxx range,
	 * keeping the ascending order.
	 */
	public static final int[] fontAttrs = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130903160,
			2130903169, 2130903170, 2130903171, 2130903309 };
	public static final int[] gradientAttrs = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
			16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
	public static final int[] gradientItemAttrs = { 16843173, 16844052 };
	public static final int[] linearLayoutAttrs = { 16842927, 16842948, 16843046, 16843047, 16843048,
			2130903144, 2130903146, 2130903205, 2130903245 };
	public static final int[] layoutParamsAttrs = { 16842931, 16842996, 16842997, 16843137 };
	public static final int[] dropDownOffsetAttrs = { 16843436, 16843437 };
	/**
	 * Five of these ids also appear in menuItemAttrs, but at other positions (1, 2, 4, 5 and 6
	 * there), so menuGroupAttrs constants cannot be used on menuItemAttrs. The id 16843232 appears
	 * only here.
	 */
	public static final int[] menuGroupAttrs = { 16842766, 16842960, 16843156, 16843230, 16843231,
			16843232 };
	public static final int[] menuItemAttrs = { 16842754, 16842766, 16842960, 16843014, 16843156,
			16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053,
			2130903071, 2130903072, 2130903082, 2130903130, 2130903179, 2130903180, 2130903211, 2130903244,
			2130903305 };
	public static final int[] menuViewAttrs = { 16842926, 16843052, 16843053, 16843054, 16843055,
			16843056, 16843057, 2130903224, 2130903259 };
	public static final int[] popupAttrs = { 16843126, 16843465, 2130903212 };
	public static final int[] lastSingleCustomAttr = { 2130903258 };
	public static final int[] secondCustomAttrPair = { 2130903213, 2130903216 };
	/**
	 * The first id, 16842970, is also position 1 of themeFocusableAttrs.
	 */
	public static final int[] searchInputAttrs = { 16842970, 16843039, 16843296, 16843364, 2130903114,
			2130903129, 2130903139, 2130903173, 2130903181, 2130903189, 2130903228, 2130903229, 2130903235,
			2130903236, 2130903260, 2130903265, 2130903311 };
	public static final int[] spinnerAttrs = { 16842930, 16843126, 16843131, 16843362, 2130903222 };
	public static final int[] stateDrawableAttrs = { 16843036, 16843156, 16843157, 16843158, 16843532,
			16843533 };
	public static final int[] drawableAttrs = { 16843161 };
	/**
	 * Fourteen entries with no index constants declared for them in this class.
	 */
	public static final int[] switchAttrs = { 16843044, 16843045, 16843074, 2130903246, 2130903256,
			2130903266, 2130903267, 2130903269, 2130903283, 2130903284, 2130903285, 2130903306, 2130903307,
			2130903308 };
	public static final int[] textAppearanceAttrs = { 16842901, 16842902, 16842903, 16842904, 16842906,
			16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 2130903161, 2130903270 };
	/**
	 * Shares ids 2130903131 to 2130903136, 2130903202, 2130903222, 2130903261 and 2130903291 with
	 * customAttrs, but at different positions. For example, 2130903261 is at 17 here and at 25 in
	 * customAttrs.
	 */
	public static final int[] gravityMinHeightAttrs = { 16842927, 16843072, 2130903104, 2130903116,
			2130903117, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903136, 2130903202,
			2130903203, 2130903204, 2130903207, 2130903208, 2130903222, 2130903261, 2130903262, 2130903263,
			2130903291, 2130903292, 2130903293, 2130903294, 2130903295, 2130903296, 2130903297, 2130903298,
			2130903299 };
	public static final int[] themeFocusableAttrs = { 16842752, 16842970, 2130903214, 2130903215,
			2130903281 };
	/**
	 * Three entries, read through backgroundAttrsIndex0 to backgroundAttrsIndex2.
	 */
	public static final int[] backgroundAttrs = { 16842964, 2130903095, 2130903096 };
	/**
	 * Its first id, 16842960, is also position 0 of idDrawableAttrs, position 1 of menuGroupAttrs
	 * and position 2 of menuItemAttrs.
	 */
	public static final int[] viewStubAttrs = { 16842960, 16842994, 16842995 };
}
