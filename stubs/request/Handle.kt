// Stand-in for an SDK request handle the code only holds.
package request

interface Handle
