/*
 * Declares no members, so implementing it, as CreditsView does, adds no methods.
 */
package app.ui.menu;

public interface Panel {
}
