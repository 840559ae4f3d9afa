/*
 * Single-method callback: implementers put the work to perform in execute.
 */
package unnamed;

public interface TaskAction {
    void execute();
}
