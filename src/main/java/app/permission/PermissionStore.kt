package app.permission

/**
 * Holds the kid permission settings beside the follow-request source in PermissionDependencies;
 * its readers ask it for nothing yet.
 */
class PermissionStore
