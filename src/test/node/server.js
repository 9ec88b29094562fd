// A socket.io server for the tests, on a free loopback port that it prints first. Every event that
// a client sends, on any namespace, is printed as a JSON line [namespace, event, ...args] and sent
// to every client on that namespace, the sender too.
const http = require('http');
const { Server } = require('socket.io');

const server = http.createServer();
const io = new Server(server);
for (const nsp of [io.of('/'), io.of(/.*/)]) {
  nsp.on('connection', (socket) => {
    socket.onAny((event, ...args) => {
      console.log(JSON.stringify([socket.nsp.name, event, ...args]));
      socket.nsp.emit(event, ...args);
    });
  });
}
server.listen(0, '127.0.0.1', () => console.log(server.address().port));
