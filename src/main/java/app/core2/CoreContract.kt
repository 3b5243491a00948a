/*
 * Declares CoreContract, an interface that extends CoreBase and adds no members of its own.
 */
package app.core2

interface CoreContract : CoreBase {
}
