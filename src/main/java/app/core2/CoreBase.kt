package app.core2

/**
 * Base of the core contracts; it declares no members.
 */
interface CoreBase
