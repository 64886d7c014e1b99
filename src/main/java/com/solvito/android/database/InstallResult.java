/*
 * Immutable wrapper for one Status, the outcome reported by DatabaseInstaller.getInstallResult.
 */
package com.solvito.android.database;

public final class InstallResult {

    public final Status status;

    public InstallResult(Status status) {
        this.status = status;
    }

    public static enum Status {
        SUCCESS,
        SUCCESS_UPDATED_FROM_BUNDLE,
        FAILURE_NO_SPACE,
        FAILURE_ALREADY_INSTALLED,
        FAILURE_OTHER
    }
}
