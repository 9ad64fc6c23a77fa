// Stand-in: CameraX's Config.OptionPriority under the binary name CardViewCompatDelegate writes (Config$OptionPriority).
package unnamed;

public enum Config$OptionPriority {
    ALWAYS_OVERRIDE,
    HIGH_PRIORITY_REQUIRED,
    REQUIRED,
    OPTIONAL
}
