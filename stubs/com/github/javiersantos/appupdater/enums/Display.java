// Stand-in for AppUpdater, which no registry here serves. The store it asks is not here.
package com.github.javiersantos.appupdater.enums;

public enum Display {
    DIALOG, SNACKBAR
}
