/*
 * Serializable country entity. Only countryid carries @PersistedColumn; name is a plain field.
 */
package net.brasaro.android.api.model;

import com.solvito.android.database.Entity;
import com.solvito.android.database.PersistedColumn;

import java.io.Serializable;

public class Country  extends Entity implements Serializable
{   
    static final long serialVersionUID = 100000001L;
	
	@PersistedColumn
    public String countryid;
    public String name;
    
}
