/* Stand-in server, area A7: work orders. */
package backend;

class WorkOrderActions {

    static void register(Backend b) {
    }
}
