/* Small DOM helpers shared by links.js and colorizeQuotes.js. */
var JAK = JAK || {};

/* Calls fn for node and every element below it, depth first. */
JAK.walk = function (node, fn, depth) {
    depth = depth || 0;
    fn(node, depth);
    for (var child = node.firstChild; child; child = child.nextSibling) {
        JAK.walk(child, fn, depth + 1);
    }
};

/* Whether node sits inside an element with the given tag name (upper case). */
JAK.isInside = function (node, tagName) {
    for (var p = node.parentNode; p; p = p.parentNode) {
        if (p.nodeName === tagName) {
            return true;
        }
    }
    return false;
};
