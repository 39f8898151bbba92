/*
 * Offers a builder that decorates an existing action and passes it to
 * MiddlewareProxy.executorAction.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

public class UiActionFactory {

    /**
     * Puts a param and a flag on an action, then returns or executes it.
     */
    public static class Builder<T extends UiAction> {
        /**
         * setAction must be called first, because setParam and setFlag dereference this field.
         * build returns the same instance, not a copy.
         */
        private T action;

        public void setAction(T action) {
            this.action = action;
        }

        public void setParam(RuntimeParam param) {
            action.setParam(param);
        }

        public void setFlag(boolean flag) {
            action.flag = flag;
        }

        public T build() {
            return action;
        }

        public void execute() {
            MiddlewareProxy.executorAction(build());
        }
    }
}
