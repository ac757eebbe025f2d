// The page side of the app's JS bridge. Messages are JSON objects with handlerName, data,
// callbackId, responseId and responseData. The page queues its messages and loads
// "caltelio://__QUEUE_MESSAGE__/"; the app then calls _fetchQueue(), whose answer is the queue,
// sent as "caltelio://return/_fetchQueue/<json>". The app sends to the page through
// _handleMessageFromNative(message).
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var queue = [];
    var handlers = {};
    var callbacks = {};
    var nextId = 1;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    function send(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (nextId++) + '_' + new Date().getTime();
            callbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        queue.push(message);
        frame.src = 'caltelio://__QUEUE_MESSAGE__/';
    }

    window.WebViewJavascriptBridge = {
        registerHandler: function (name, handler) {
            handlers[name] = handler;
        },
        callHandler: function (name, data, responseCallback) {
            send({handlerName: name, data: data}, responseCallback);
        },
        send: function (data, responseCallback) {
            send({data: data}, responseCallback);
        },
        _fetchQueue: function () {
            var json = JSON.stringify(queue);
            queue = [];
            frame.src = 'caltelio://return/_fetchQueue/' + encodeURIComponent(json);
        },
        _handleMessageFromNative: function (json) {
            var message = typeof json === 'string' ? JSON.parse(json) : json;
            if (message.responseId) {
                var callback = callbacks[message.responseId];
                if (callback) {
                    callback(message.responseData);
                    delete callbacks[message.responseId];
                }
                return;
            }
            var respond = function (data) {
                if (message.callbackId) {
                    send({responseId: message.callbackId, responseData: data});
                }
            };
            var handler = message.handlerName ? handlers[message.handlerName] : null;
            if (handler) {
                handler(message.data, respond);
            }
        }
    };
    var ready = document.createEvent('Events');
    ready.initEvent('WebViewJavascriptBridgeReady');
    ready.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(ready);
})();
