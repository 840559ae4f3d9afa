// Stand-in of the Blu-ray player's BD-J platform (org.davic.resources.ResourceProxy): plain, only what the pre-roll xlet calls.
package org.davic.resources;

public interface ResourceProxy {}
