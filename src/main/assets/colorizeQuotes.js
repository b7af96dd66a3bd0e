/* Gives each level of quoted text (blockquote) under node its own colour and a side bar. */
function colorizeQuotes(node) {
    var colors = ['#1976D2', '#388E3C', '#F57C00', '#7B1FA2', '#C2185B'];
    var quotes = node.getElementsByTagName('blockquote');
    for (var i = 0; i < quotes.length; i++) {
        var level = 0;
        for (var p = quotes[i].parentNode; p && p !== node; p = p.parentNode) {
            if (p.nodeName === 'BLOCKQUOTE') {
                level++;
            }
        }
        var color = colors[level % colors.length];
        quotes[i].style.color = color;
        quotes[i].style.borderLeft = '2px solid ' + color;
        quotes[i].style.margin = '0 0 0 4px';
        quotes[i].style.paddingLeft = '8px';
    }
}
