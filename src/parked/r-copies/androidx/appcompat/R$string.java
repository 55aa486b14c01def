/*
 * Holds integer identifiers, one per named string, as static final int fields of a class that
 * cannot be instantiated. Some fields get their value inline and the rest are blank finals set in
 * the static block. The values 2131886083 through 2131886109 run consecutively in declaration
 * order, while search_menu_title stands apart.
 */
package androidx.appcompat;

public final class R$string
{
    /**
     * Private so no instance is ever made; the class only carries its static fields.
     */
    private R$string() {
    }
    
    public static final int abc_action_bar_home_description = 2131886083;
    /**
     * Left blank here; Java requires every blank final to be assigned exactly once, which the
     * static block does, so dropping that assignment stops compilation.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 2131886085;
    public static final int abc_action_mode_done = 2131886086;
    public static final int abc_activity_chooser_view_see_all = 2131886087;
    public static final int abc_activitychooserview_choose_application = 2131886088;
    /**
     * These blank finals receive 2131886089 through 2131886100 in the static block, filling the
     * numeric run between the inline values 2131886088 and 2131886101.
     */
    public static final int abc_capital_off;
    public static final int abc_capital_on;
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 2131886101;
    public static final int abc_searchview_description_clear = 2131886102;
    public static final int abc_searchview_description_query = 2131886103;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 2131886105;
    public static final int abc_searchview_description_voice = 2131886106;
    public static final int abc_shareactionprovider_share_with = 2131886107;
    public static final int abc_shareactionprovider_share_with_application = 2131886108;
    public static final int abc_toolbar_collapse_description = 2131886109;
    /**
     * Not part of the consecutive run: 2131886848 lies 739 past the previous highest value,
     * 2131886109.
     */
    public static final int search_menu_title = 2131886848;
    
    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Runs once when the class is initialized, such as on the first read of one of these blank
        // finals.
        abc_action_bar_up_description = 2131886084;
        abc_capital_off = 2131886089;
        abc_capital_on = 2131886090;
        abc_menu_alt_shortcut_label = 2131886091;
        abc_menu_ctrl_shortcut_label = 2131886092;
        abc_menu_delete_shortcut_label = 2131886093;
        abc_menu_enter_shortcut_label = 2131886094;
        abc_menu_function_shortcut_label = 2131886095;
        abc_menu_meta_shortcut_label = 2131886096;
        abc_menu_shift_shortcut_label = 2131886097;
        abc_menu_space_shortcut_label = 2131886098;
        abc_menu_sym_shortcut_label = 2131886099;
        abc_prepend_shortcut_label = 2131886100;
        abc_searchview_description_search = 2131886104;
    }
}
