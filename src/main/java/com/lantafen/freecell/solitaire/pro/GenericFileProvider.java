/*
 * Subclasses FileProvider unchanged, giving it a separate class to register.
 */
package com.lantafen.freecell.solitaire.pro;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
