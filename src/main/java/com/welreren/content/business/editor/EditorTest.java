/*
 * Declares an empty main method; running it does nothing.
 */
package com.welreren.content.business.editor;

public class EditorTest {

    public static void main(String[] args) {
    }
}
