package app.core;

/**
 * Placeholder for the first commit's OnboardingManager, which waits in pending/ for its own step (onboarding): the
 * weather repository is built with it but calls nothing on it. The real file replaces this one.
 */
public final class OnboardingManager {
}
