/*
 * Receives each GuardResult that LocationGuard builds on its periodic check.
 */
package location.guard;

public interface GuardListener {

    void onGuardResult(GuardResult guardResult);
}
