/*
 * Marks entity fields to select; runtime retention lets EntityQueryBuilder find it through
 * reflection.
 */
package com.solvito.android.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PersistedColumn
{
}
