/* Stand-in server, area A5 and A14: the owner's projects, binding, project home, stages and members. */
package backend;

class ProjectActions {

    static void register(Backend b) {
    }
}
