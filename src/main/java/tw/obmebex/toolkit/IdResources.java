/*
 * Re-exports view ids from the generated R.id class as public static fields of this final class.
 * Each field has the same name as its id, so other code can read the ids through IdResources. Each
 * value is whatever the build assigns to the matching R.id entry.
 */
package tw.obmebex.toolkit;

import tw.obmebex.listing.R;

public final class IdResources {

    public static final int img = R.id.img;
    public static final int txt = R.id.txt;
    /**
     * This toast is a view id; LayoutResources.toast, with the same name, holds a layout resource
     * instead.
     */
    public static final int toast = R.id.toast;

    public static final int action_bar = R.id.action_bar;

    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;

    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;

    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;

    public static final int action_context_bar = R.id.action_context_bar;

    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;

    /**
     * The remaining ids, in alphabetical order from here.
     */
    public static final int adjust_height = R.id.adjust_height;

    public static final int adjust_width = R.id.adjust_width;

    public static final int alertTitle = R.id.alertTitle;
    public static final int always = R.id.always;
    public static final int beginning = R.id.beginning;
    public static final int book_now = R.id.book_now;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int buyButton = R.id.buyButton;
    public static final int buy_now = R.id.buy_now;
    public static final int buy_with_google = R.id.buy_with_google;
    public static final int checkbox = R.id.checkbox;
    public static final int checker = R.id.checker;
    public static final int classic = R.id.classic;
    public static final int collapseActionView = R.id.collapseActionView;
    public static final int contentPanel = R.id.contentPanel;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int dialog = R.id.dialog;
    public static final int disableHome = R.id.disableHome;
    public static final int donate_with_google = R.id.donate_with_google;
    public static final int dropdown = R.id.dropdown;
    public static final int edit_query = R.id.edit_query;
    public static final int end = R.id.end;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int grayscale = R.id.grayscale;
    public static final int holo_dark = R.id.holo_dark;
    public static final int holo_light = R.id.holo_light;
    public static final int home = R.id.home;
    public static final int homeAsUp = R.id.homeAsUp;
    public static final int hybrid = R.id.hybrid;
    public static final int icon = R.id.icon;
    public static final int ifRoom = R.id.ifRoom;
    public static final int image = R.id.image;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    /**
     * match_parent, and wrap_content further down, are R.id values here, not the
     * ViewGroup.LayoutParams constants of the same names, so they cannot be used as layout sizes.
     */
    public static final int match_parent = R.id.match_parent;
    public static final int message = R.id.message;
    public static final int middle = R.id.middle;
    public static final int monochrome = R.id.monochrome;
    public static final int multiply = R.id.multiply;
    /**
     * never, like always and ifRoom, is an id value here, not a MenuItem show-as-action flag.
     */
    public static final int never = R.id.never;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int parentPanel = R.id.parentPanel;
    public static final int production = R.id.production;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int radio = R.id.radio;
    public static final int sandbox = R.id.sandbox;
    public static final int satellite = R.id.satellite;
    public static final int screen = R.id.screen;
    public static final int scrollView = R.id.scrollView;
    /**
     * The parts of a search view, then the rest of the ids in alphabetical order.
     */
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int selectionDetails = R.id.selectionDetails;
    public static final int shortcut = R.id.shortcut;
    public static final int showCustom = R.id.showCustom;
    public static final int showHome = R.id.showHome;
    public static final int showTitle = R.id.showTitle;
    public static final int slide = R.id.slide;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int strict_sandbox = R.id.strict_sandbox;
    public static final int submit_area = R.id.submit_area;
    public static final int tabMode = R.id.tabMode;
    public static final int terrain = R.id.terrain;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int title = R.id.title;
    public static final int title_template = R.id.title_template;
    public static final int topPanel = R.id.topPanel;
    public static final int up = R.id.up;
    public static final int useLogo = R.id.useLogo;
    public static final int withText = R.id.withText;
    public static final int wrap_content = R.id.wrap_content;

}
