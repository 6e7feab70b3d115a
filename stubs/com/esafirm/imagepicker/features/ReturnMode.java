/*
 * Stand-in for the image picker library (see ImagePicker): what the picker returns.
 */
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    /**
     * Only ALL exists in this stub, unlike the library's fuller set of modes.
     */
    ALL
}
