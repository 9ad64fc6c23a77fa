/*
 * Its only constructor is private, so other code cannot create instances.
 */
package unnamed

class UtilityHolder private constructor()
