/*
 * A user row whose userId is the username prefixed with "TA_", built from a service User or from a
 * bare username and looked up by that id.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.User;

@DatabaseTable(tableName = "Users")
public class MTAUser extends MUser<MTAUser> {

    private static final long serialVersionUID = 1L;

    public MTAUser() {

    }

    public MTAUser(User hUser) {
        super(hUser);
        // Replaces the userId set by the base constructor with the prefixed form.
        this.userId = getFormattedTAUserId(hUser.username);
    }

    public MTAUser(String username) {
        this.userId = getFormattedTAUserId(username);
        this.username = username;
    }

    /**
     * Passes the base lookup an instance that carries only the id.
     */
    public static MTAUser getById(String userId) {
        MTAUser user = new MTAUser();
        user.userId = userId;
        return getById(MTAUser.class, user);
    }

    /**
     * "guest" becomes "TA_guest"; a null username gives "TA_null" through string concatenation.
     */
    public static String getFormattedTAUserId(String username) {
        return "TA_" + username;
    }

    @Override
    protected MTAUser getInstance() {
        return this;
    }

    @Override
    protected Class<MTAUser> getModelClass() {
        return MTAUser.class;
    }

}
