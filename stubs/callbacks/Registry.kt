// Stand-in for a Firebase component registry the code only holds.
package callbacks

interface Registry
