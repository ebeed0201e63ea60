/*
 * Stand-in for the billing and activation services that sell premium, which can't be had here. It
 * answers as they do for a device that has paid for nothing: no active subscription and no
 * activation. It holds no key and grants nothing. The answers come from `current`; only a test
 * puts another PremiumService there.
 */
package premium;

import java.util.UUID;

public abstract class PremiumService {

    /** The services the app asks. */
    public static volatile PremiumService current = new PremiumService() {
        private final String code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();

        @Override
        public String subscriptionId() {
            return "premium";
        }

        @Override
        public boolean isSubscribed(String subscriptionId) {
            return false;
        }

        @Override
        public String activationCode() {
            return code;
        }

        @Override
        public boolean isActivated(String activationCode) {
            return false;
        }
    };

    /** Billing: the id of the premium subscription it sells. */
    public abstract String subscriptionId();

    /** Billing: whether this account has an active subscription with that id. */
    public abstract boolean isSubscribed(String subscriptionId);

    /** Activation: the code it hands this device; buying premium elsewhere activates it. */
    public abstract String activationCode();

    /** Activation: whether that code has been activated. */
    public abstract boolean isActivated(String activationCode);
}
