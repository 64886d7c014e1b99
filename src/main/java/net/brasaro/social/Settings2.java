/*
 * An immutable pair of host strings with value semantics: equality and hash code both use
 * orchestration and account, and both handle null fields.
 */
package net.brasaro.social;

/*
 * Hostnames for social APIs: orchestration and account.
 */
public final class Settings2 {
    public final String orchestration;
    public final String account;

    public Settings2(String orchestration, String account) {
        this.orchestration = orchestration;
        this.account = account;
    }

    @Override
    public final String toString() {
        return "SocialHosts{" +
                "orchestration='" + orchestration + '\'' +
                ", account='" + account + '\'' +
                '}';
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            if (o != null && this.getClass() == o.getClass()) {
                Settings2 that = (Settings2) o;
                // A null field equals only a null field in the other object; account is compared
                // before orchestration.
                if (this.account != null?!this.account.equals(that.account):that.account != null) {
                    result = false;
                } else if (this.orchestration != null?!this.orchestration.equals(that.orchestration):that.orchestration != null) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes with the usual factor of 31, with null counting as 0, so equal
        // objects get equal hash codes.
        int result = this.orchestration != null?this.orchestration.hashCode():0;
        result = 31 * result + (this.account != null?this.account.hashCode():0);
        return result;
    }
}
