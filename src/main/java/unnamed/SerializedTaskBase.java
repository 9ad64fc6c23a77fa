/*
 * Abstract subclass of TaskModel that declares no members of its own.
 */
package unnamed;

public abstract class SerializedTaskBase extends TaskModel {
}
