// Stand-in of the Blu-ray player's BD-J platform (javax.tv.service.Service): plain, only what the pre-roll xlet calls.
package javax.tv.service;

public interface Service {}
