/*
 * Callbacks an update prompt uses to report accept, with the version's path, or decline.
 */
package com.valteza.doctor.Dialog;

public interface UpdatView {
    void update(String url);
    void unUpDate();
}
