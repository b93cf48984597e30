// Stand-in for SQLCipher's Cursor (net.sqlcipher): an Android Cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
