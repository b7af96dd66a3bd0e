/* Turns the web and e-mail addresses written as plain text under node into links. */
function findLinks(node) {
    var pattern = /((?:https?:\/\/|www\.)[^\s<>"]+[^\s<>".,;:!?)\]]|[\w.+-]+@[\w-]+(?:\.[\w-]+)+)/g;
    var texts = [];
    JAK.walk(node, function (n) {
        if (n.nodeType === 3 && !JAK.isInside(n, 'A') && !JAK.isInside(n, 'SCRIPT') && !JAK.isInside(n, 'STYLE')) {
            texts.push(n);
        }
    });
    texts.forEach(function (text) {
        var value = text.nodeValue;
        pattern.lastIndex = 0;
        if (!pattern.test(value)) {
            return;
        }
        pattern.lastIndex = 0;
        var fragment = document.createDocumentFragment();
        var last = 0;
        var match;
        while ((match = pattern.exec(value)) !== null) {
            fragment.appendChild(document.createTextNode(value.substring(last, match.index)));
            var address = match[0];
            var link = document.createElement('a');
            if (address.indexOf('@') > 0 && address.indexOf('/') < 0) {
                link.href = 'mailto:' + address;
            } else if (address.indexOf('www.') === 0) {
                link.href = 'http://' + address;
            } else {
                link.href = address;
            }
            link.appendChild(document.createTextNode(address));
            fragment.appendChild(link);
            last = match.index + address.length;
        }
        fragment.appendChild(document.createTextNode(value.substring(last)));
        text.parentNode.replaceChild(fragment, text);
    });
}
