// Stand-in for the page side of lzyzsd JsBridge (X5 variant): window.WebViewJavascriptBridge,
// injected by com.github.lzyzsd.jsbridge.BridgeWebViewClient.onPageFinished as one javascript: URL.
// The loader drops these // lines and joins the rest with spaces: end every statement with ;
// and write no % (a javascript: URL is percent-decoded). Protocol: see BridgeWebView.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var sendQueue = [];
    var waiting = [];
    var handlers = {};
    var responseCallbacks = {};
    var defaultHandler = null;
    var uniqueId = 1;

    function createFrame() {
        var frame = document.createElement('iframe');
        frame.style.display = 'none';
        document.documentElement.appendChild(frame);
        return frame;
    }
    var messagingFrame = createFrame();
    var returnFrame = createFrame();

    function send(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendQueue.push(message);
        messagingFrame.src = 'yy://__QUEUE_MESSAGE__/';
    }

    function fetchQueue() {
        var json = JSON.stringify(sendQueue);
        sendQueue = [];
        returnFrame.src = 'yy://return/_fetchQueue/' + encodeURIComponent(json);
    }

    function dispatch(message) {
        if (message.responseId) {
            var callback = responseCallbacks[message.responseId];
            if (callback) {
                delete responseCallbacks[message.responseId];
                callback(message.responseData);
            }
            return true;
        }
        var handler = (message.handlerName && handlers[message.handlerName]) || defaultHandler;
        if (!handler) {
            return false;
        }
        var responseCallback = function () {};
        if (message.callbackId) {
            var callbackId = message.callbackId;
            responseCallback = function (responseData) {
                send({ responseId: callbackId, responseData: responseData });
            };
        }
        try {
            handler(message.data, responseCallback);
        } catch (e) {
            if (window.console) {
                console.log('WebViewJavascriptBridge: handler failed', e);
            }
        }
        return true;
    }

    function retryWaiting() {
        var messages = waiting;
        waiting = [];
        for (var i = 0; i < messages.length; i++) {
            if (!dispatch(messages[i])) {
                waiting.push(messages[i]);
            }
        }
    }

    function handleMessageFromNative(json) {
        var message = JSON.parse(json);
        if (!dispatch(message)) {
            waiting.push(message);
        }
    }

    var bridge = {
        init: function (messageHandler) {
            defaultHandler = messageHandler;
            retryWaiting();
        },
        send: function (data, responseCallback) {
            send({ data: data }, responseCallback);
        },
        registerHandler: function (handlerName, handler) {
            handlers[handlerName] = handler;
            retryWaiting();
        },
        callHandler: function (handlerName, data, responseCallback) {
            send({ handlerName: handlerName, data: data }, responseCallback);
        },
        _fetchQueue: fetchQueue,
        _handleMessageFromNative: handleMessageFromNative
    };
    window.WebViewJavascriptBridge = bridge;

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = bridge;
    document.dispatchEvent(readyEvent);
})();
