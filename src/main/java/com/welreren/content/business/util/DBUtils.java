/*
 * Builds SQLite-style SQL text as StringBuilders that the caller can extend, leaving values as ?
 * placeholders for binding. buildStringWithStrArray is the exception: it quotes values inline for
 * IN clauses.
 */
package com.welreren.content.business.util;

import java.util.List;

/**
 * 拼写SQL语句, 值用?占位
 */
public class DBUtils {

    /**
     * 追加 表名.列名
     */
    public static StringBuilder buildColumn(StringBuilder sql, String table, String column) {
        return sql.append(table).append(".").append(column);
    }

    /**
     * select 列 from 表 where..., 不给列时为 select *
     *
     * @param where 含" where "的条件, 可为空
     */
    public static StringBuilder buildSelectSql(String table, String where, String... columns) {
        // For example, buildSelectSql("t", " WHERE a=?", "a", "b") gives "SELECT a,b FROM t WHERE
        // a=?".
        StringBuilder sql = new StringBuilder("SELECT ");
        if (columns == null || columns.length == 0) {
            sql.append("*");
        } else {
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    sql.append(",");
                }
                sql.append(columns[i]);
            }
        }
        sql.append(" FROM ").append(table);
        // where is appended verbatim, so it must begin with a space; null adds nothing.
        if (where != null) {
            sql.append(where);
        }
        return sql;
    }

    /**
     * INSERT OR REPLACE INTO 表 (列...) VALUES (?...)
     */
    public static StringBuilder buildInsertSql(String table, String... columns) {
        // Columns "a","b" give "INSERT OR REPLACE INTO t (a,b) VALUES (?,?)", so bind arguments in
        // column order; a row that conflicts on a unique key is replaced.
        StringBuilder sql = new StringBuilder("INSERT OR REPLACE INTO ").append(table).append(" (");
        StringBuilder values = new StringBuilder(" VALUES (");
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sql.append(",");
                values.append(",");
            }
            sql.append(columns[i]);
            values.append("?");
        }
        return sql.append(")").append(values).append(")");
    }

    /**
     * DELETE FROM 表 WHERE 列1=? AND 列2=?...
     */
    public static StringBuilder buildDeleteSql(String table, String... columns) {
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(table);
        // Columns "a","b" give "DELETE FROM t WHERE a=? AND b=?"; with no columns there is no
        // WHERE and every row matches.
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? " WHERE " : " AND ").append(columns[i]).append("=?");
        }
        return sql;
    }

    /**
     * 'a','b' 形式, 用于 IN (...); 单引号按SQL规则转义
     */
    public static String buildStringWithList(List<String> list) {
        // A null list gives an empty string.
        return list == null ? "" : buildStringWithStrArray(list.toArray(new String[list.size()]));
    }

    public static String buildStringWithStrArray(String[] array) {
        StringBuilder sb = new StringBuilder();
        if (array == null) {
            return "";
        }
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            // Each value is wrapped in single quotes with inner quotes doubled, and null is
            // written as empty: ["a","o'b",null] gives 'a','o''b',''.
            sb.append("'").append(array[i] == null ? "" : array[i].replace("'", "''")).append("'");
        }
        return sb.toString();
    }
}
